package com.privetra.support;

/**
 * One cell of the Morandi grid: a colour, or an empty placeholder, which may also be the first or
 * second header.
 */
public final class MorandiItem {
    public final int color;
    public final boolean empty;
    public boolean firstHeader;
    public boolean secondHeader;
    /**
     * Set on the first row of a colour group, which starts one cell lower.
     */
    public boolean withTopMargin;

    public MorandiItem() {
        this.color = 0;
        this.empty = true;
    }

    public MorandiItem(int color) {
        this.color = color;
        this.empty = false;
    }
}
