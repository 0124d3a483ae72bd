/*
 * Mutable set of drawing settings whose defaults are fixed in the constructor: corner radii and
 * colors, fill color, stroke, scale, rotation, pivot, amplitude, repeat count, duration and three
 * flags.
 */
package com.privetra.support;

import android.graphics.RectF;

public final class PaintStyle {
    public int mode;
    public float amplitude;
    public final int cornerColors[];
    public final float cornerRadii[];
    public float pivotX;
    public int fillColor;
    public int padding;
    public int strokeWidth;
    public float rotation;
    public int startIndex;
    public int shadowIndex;
    public float scaleX;
    public float scaleY;
    public int gravity;


    public int repeatCount;

    public boolean visible;
    public boolean clipped;
    public boolean enabled;

    public long lastUpdate;
    public long duration;

    public PaintStyle() {
        // Both arrays are final with four slots, so callers can change their contents but never
        // their length.
        this.cornerRadii = new float[4];
        this.cornerColors = new int[4];
        new RectF();
        this.mode = 0;
        this.shadowIndex = -1;
        this.fillColor = 1291845631;
        this.strokeWidth = 0;
        this.padding = 0;
        this.gravity = 0;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.rotation = 0.0f;
        this.pivotX = 0.5f;
        this.amplitude = 20.0f;
        this.enabled = true;
        this.visible = true;
        this.clipped = true;
        this.startIndex = -1;
        this.repeatCount = 1;
        this.duration = 1000;
    }
}
