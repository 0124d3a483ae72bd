/*
 * Holds a list and a selected index that starts at -2.
 */
package com.privetra.support;

import java.util.List;

public final class ListState {
    public List items;

    public int selectedIndex = -2;
}
