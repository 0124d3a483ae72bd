/*
 * A Path that also keeps its recorded points, a content flag, the last point and a last-segment
 * value that starts at -1.
 */
package com.privetra.support;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

public final class SketchPath extends Path {
    public boolean hasContent;
    public final ArrayList points = new ArrayList<>();
    public float lastSegment = -1.0F;
    public Point lastPoint = new Point();
}
