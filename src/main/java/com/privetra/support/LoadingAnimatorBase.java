/*
 * Abstract holder of mutable animation state for a PsdLoadingView. New instances start visible,
 * with start progress 0 and a duration of 500.
 */
package com.privetra.support;

import android.animation.ValueAnimator;
import android.graphics.Paint;

import com.privetra.w.eatanimate.PsdLoadingView;

public abstract class LoadingAnimatorBase {
    public ValueAnimator animator;
    public Paint paint;
    public float progress;
    public boolean running;
    public float startProgress = 0.0f;
    public PsdLoadingView loadingView;
    public boolean visible = true;
    public int duration = 500;
}
