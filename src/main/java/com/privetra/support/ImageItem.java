package com.privetra.support;

/**
 * One image of the picker grid. index and key are written when the image is kept in a selection:
 * its position in the grid and the key of the folder it was selected in.
 */
public final class ImageItem {
    public final String uri;
    public final String subtitle;
    public final String title;
    public int index;
    public String key;

    public ImageItem(String uri, String subtitle, String title) {
        this.uri = uri;
        this.subtitle = subtitle;
        this.title = title;
    }
}
