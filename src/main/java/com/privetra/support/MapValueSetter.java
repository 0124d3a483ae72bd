package com.privetra.support;

import java.util.HashMap;

/**
 * Sets one entry of a pay report: kind 0 writes the message ("msg") that the pay entry screen
 * shows, any other kind writes "status".
 */
public final class MapValueSetter {
    public final HashMap<String, String> map;
    public final int kind;

    public MapValueSetter(HashMap<String, String> map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    public final void set(String value) {
        map.put(kind == 0 ? "msg" : "status", value);
    }
}
