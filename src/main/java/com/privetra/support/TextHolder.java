package com.privetra.support;

/**
 * A simple wrapper around a text string.
 */
public final class TextHolder {

    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
