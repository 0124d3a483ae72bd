/*
 * Holds six ActivityActionTask steps as Runnables, together with a TimedHandler2, an Activity and
 * an EffectView, all fixed at construction.
 */
package com.privetra.support;

import android.app.Activity;

public final class GuideCallback extends AbstractStub {

    public final Runnable first;
    public final Runnable second;
    public final Runnable third;
    public final Runnable fourth;
    public final Runnable fifth;
    public final TimedHandler2 handler;
    public final Runnable sixth;

    public final Activity activity;

    public final EffectView effect;

    /**
     * Parameter order differs from field order: the handler comes between the fifth and sixth
     * tasks, so callers must pass arguments in this sequence.
     */
    public GuideCallback(ActivityActionTask a, ActivityActionTask b,
                         ActivityActionTask c, ActivityActionTask d,
                         ActivityActionTask e, TimedHandler2 handler,
                         ActivityActionTask f, Activity activity, EffectView effect) {
        first = a;
        second = b;
        third = c;
        fourth = d;
        fifth = e;
        this.handler = handler;
        sixth = f;
        this.activity = activity;
        this.effect = effect;
    }
}
