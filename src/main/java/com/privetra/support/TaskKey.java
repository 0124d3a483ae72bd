/*
 * Value holder that pairs a string key with an id and adds a mutable index and status.
 */
package com.privetra.support;

public final class TaskKey {
    public final String key;
    public final int id;
    public int index;
    public int status = -1;

    public TaskKey(int code, int i) {
        this.key = String.valueOf(code);
        this.id = i;
    }

    @Override
    public final String toString() {
        // TaskKey(42, 7) prints {key=42, id=7, status=-1}; index is left out.
        return "{key=" + this.key + ", id=" + this.id + ", status=" + this.status + '}';
    }
}
