package com.privetra.support;

import org.jbox2d.common.Settings;

/**
 * The physics copies' limits and tolerances, taken from jbox2d's Settings so both agree.
 */
public final class MathConstants {
    /**
     * Collision slop in meters; a reference face must win by a tenth of it.
     */
    public static final float EPSILON = Settings.linearSlop;
    /**
     * Vertex slots of one polygon.
     */
    public static final int LARGE_INT = Settings.maxPolygonVertices;
    /**
     * Entries of the sine table.
     */
    public static final int LIMIT = Settings.SINCOS_LUT_LENGTH;
    /**
     * Points of one contact manifold.
     */
    public static final int SMALL_INT = Settings.maxManifoldPoints;
    /**
     * Skin radius of every polygon.
     */
    public static final float TOLERANCE = Settings.polygonRadius;
}
