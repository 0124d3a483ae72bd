package com.privetra.support;

/**
 * Host of a colour picker dialog: gets the picker's colour when the dialog is closed.
 */
public interface ColorCallback {
    void onColorPicked(int color);
}
