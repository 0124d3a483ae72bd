/*
 * Holds one shared set of preview display settings (text, icon, overlay view, color, rotation,
 * size, alpha) behind a lazily created static instance whose public fields callers read and write
 * directly.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

public final class PreviewConfig {
    
    public static PreviewConfig instance;
    
    public static PreviewConfig getInstance() {
        if (instance == null) {
            synchronized (PreviewConfig.class) {
                instance = new PreviewConfig();
            }
        }
        return instance;
    }
    
    /**
     * Text, icon and overlay view start as null until a caller sets them.
     */
    public String text;
    public Bitmap icon;
    public FrameLayout overlayView;
    /**
     * Defaults: light gray text, text size 18, fully opaque; rotation starts at 0.
     */
    public int textColor = Color.LTGRAY;
    public float rotation;
    public float textSize = 18f;
    public float alpha = 1f;
}
