/*
 * Plain mutable holder: a list that starts empty, two flags that start false and a value that
 * starts null.
 */
package com.privetra.support;

import java.util.ArrayList;

public final class Slot {
    public final ArrayList items;
    public boolean done;
    public boolean ready;
    public Object value;

    public Slot() {
        items = new ArrayList();
    }
}
