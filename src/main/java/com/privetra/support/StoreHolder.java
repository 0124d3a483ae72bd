/*
 * Groups four stores named for paths, points, colours and sizes, each created once together with
 * the holder.
 */
package com.privetra.support;

public final class StoreHolder {
    public static final int VERSION = 0;
    public final Placeholder3 pathStore = new Placeholder3();
    public final AdSlot2 pointStore = new AdSlot2();
    public final AdList colorStore = new AdList();
    public final AdHelper sizeStore = new AdHelper();
}
