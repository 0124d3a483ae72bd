/*
 * Combines the "track_local" preferences singleton, a separate shared instance, touch-animation
 * callbacks and message or error callbacks, all around one untyped holder field. The holder can be
 * SharedPreferences, a NameGameActivity, an application Context or an interpolator, depending on
 * construction and setAppContext. getTrackValue only works once holder holds a Context, which
 * setAppContext guarantees.
 */
package com.privetra.localoger;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.privetra.alipay.PayResult;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.support.BytesUtils;
import com.privetra.support.GjHolder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.TargetAnimator;
import com.privetra.support.TouchHandler;
import com.privetra.support.ViewAnimatorListener;

public final class Sp implements MessageErrorListener, TouchHandler
{
    public static Sp instance;
    /**
     * This is kept apart from instance: getInstance returns the preferences-backed object, while
     * this one is created without preferences.
     */
    public static Sp sharedInstance;
    public Object              holder;

    public Sp(final int i) {
        if (i != 3) {
            return;
        }
        this.holder = new AccelerateDecelerateInterpolator();
    }

    public Sp(final NameGameActivity context) {
        this.holder = context;
    }
    
    public static synchronized Sp getInstance(final Context context) {
        if (Sp.instance == null) {
            synchronized (Sp.class) {
                if (Sp.instance == null) {
                    Sp.instance = new Sp(context);
                }
            }
        }
        return Sp.instance;
    }

    /**
     * Uses Sp(1), which leaves holder null. This method is not synchronized, unlike getInstance.
     */
    public static Sp getSharedInstance() {
        if (Sp.sharedInstance == null) {
            Sp.sharedInstance = new Sp(1);
        }
        return Sp.sharedInstance;
    }
    
    public Sp(final Context context) {
        this.holder = context.getSharedPreferences("track_local", 0);
    }

    @Override
    public final void onPress(final View view, final Point point, final long duration, final GjHolder gjHolder) {
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.0f });
        ofFloat.setDuration(duration).addListener(new ViewAnimatorListener(gjHolder, 3));
        ofFloat.start();
    }
    
    /**
     * First ensures the PayResult singleton exists, locking on PayResult.class. It then stores the
     * application context rather than the caller's, so holder does not keep a reference to an
     * activity.
     */
    public final void setAppContext(final Context context) {
        synchronized (PayResult.class) {
            if (PayResult.instance == null) {
                PayResult.instance = new PayResult();
            }
        }
        this.holder = context.getApplicationContext();
    }
    
    public final String getTrackValue() {
        // Casts holder to Context, so it requires setAppContext, or a holder that is a Context,
        // beforehand. Otherwise the cast fails.
        return BytesUtils.getCachedDeviceData((Context) this.holder, null);
    }

    @Override
    public final void onRelease(final TargetAnimator targetAnimator, final Point point, final long duration, final GjHolder gjHolder) {
        // Fades the target from fully transparent to opaque, while onPress fades the view out to
        // alpha 0. Each passes a different mode value to its listener.
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(targetAnimator, "alpha", new float[] { 0.0f, 1.0f });
        ofFloat.setDuration(duration).addListener(new ViewAnimatorListener(gjHolder, 2));
        ofFloat.start();
    }

    @Override
    public final void onMessage(final String s) {
        final Drawable drawable = NameGameActivity.hintIcon;
    }
    
    @Override
    public final void onError(final Throwable t) {
        final Drawable drawable = NameGameActivity.hintIcon;
    }
}
