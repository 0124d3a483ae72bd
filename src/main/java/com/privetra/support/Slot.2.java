package com.privetra.support;

/**
 * Plain holder. Only state is mutable, and it starts at 0.
 */
public final class Slot {
    public final int code;
    public final int id;
    public final String name;
    public int state;

    public Slot(int id, int code, String name) {
        this.id = id;
        this.name = name;
        this.code = code;
    }
}
