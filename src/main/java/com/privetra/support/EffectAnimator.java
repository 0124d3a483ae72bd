package com.privetra.support;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.View;

/**
 * One effect that an EffectView plays over a target view, driven from 0 to 1. mode picks what
 * EffectView.onDraw draws: 0 reveals the particles one by one, 1 sketches the twelve sketchPaths
 * (and their outlines) around center, 2 lets the particles fall, 3 is done. type tells
 * BitmapRecycleListener what the end means: 2 reports the target as clicked.
 */
public final class EffectAnimator extends ValueAnimator {
    public final EffectView owner;
    public final View target;
    public final DefaultSettings settings;
    public int mode;
    public int type;
    /**
     * When set, the sketch switches to falling particles at 0.8.
     */
    public boolean autoEnd = true;
    public boolean running;
    public final Point center = new Point();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final PathMeasure measure = new PathMeasure();
    public SketchPath[] sketchPaths;
    public boolean hasOutline;
    public Path[] outlinePaths;
    public float[] strokeWidths;
    public Particle[] particles;

    /**
     * Runs over settings.timeoutMs and redraws the owner on every frame.
     */
    public EffectAnimator(EffectView owner, View target, DefaultSettings settings) {
        this.owner = owner;
        this.target = target;
        this.settings = settings;
        setFloatValues(0f, 1f);
        setDuration(settings.timeoutMs);
        addUpdateListener(new EffectFrameListener(owner));
    }

    /**
     * Invalidates the view an effect is drawn on.
     */
    static final class EffectFrameListener implements AnimatorUpdateListener {
        final EffectView owner;

        EffectFrameListener(EffectView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            owner.invalidate();
        }
    }
}
