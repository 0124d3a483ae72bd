package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

public final class PreviewConfig {
    
    public static PreviewConfig sInstance;
    
    /**
     * Lazily created, process-wide instance; its fields are mutable and shared by every caller.
     */
    public static PreviewConfig getInstance() {
        if (sInstance == null) {
            synchronized (PreviewConfig.class) {
                sInstance = new PreviewConfig();
            }
        }
        return sInstance;
    }
    
    public String name;
    public Bitmap bitmap;
    public FrameLayout container;
    /**
     * Defaults: light gray background, text size 18, fully opaque; scale starts at 0.
     */
    public int backgroundColor = Color.LTGRAY;
    public float scale;
    public float textSize = 18f;
    public float alpha = 1f;
}
