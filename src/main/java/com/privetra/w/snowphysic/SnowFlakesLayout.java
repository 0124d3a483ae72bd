package com.privetra.w.snowphysic;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privetra.colors.widget.colorinput.ColorInput$PaletteListener;
import com.privetra.support.MultiCallback;
import com.privetra.support.SnowFlakeTimer;
import com.privetra.support.SnowFlakeView;
import com.privetra.w.physics.PhysicsLayout;

import java.util.Random;

/**
 * Lets flakes fall from the top edge. While snowing, a SnowFlakeTimer adds one flake every 500 ms
 * for SNOW_MILLIS, then the layout rests a random while and snows again. paletteListener.selected
 * tells whether snow is on; stop() pauses it without turning it off. With a callback set, a flake
 * that has landed moves into the callback's PhysicsLayout instead of being removed.
 */
public class SnowFlakesLayout extends RelativeLayout implements Runnable {
    public static final int FLAG_FADE_OUT = 1;
    public static final int FLAG_PASS_BOTTOM = 2;
    public static final int FLAG_RANDOM_SIZE = 4;
    /**
     * Flakes fade, fall out past the bottom and vary in size unless told otherwise.
     */
    public static final int DEFAULT_FLAGS = FLAG_FADE_OUT | FLAG_PASS_BOTTOM | FLAG_RANDOM_SIZE;
    /**
     * Length of one snowing spell, in milliseconds.
     */
    public static final long SNOW_MILLIS = 10000L;
    /**
     * Flakes that have finished falling, in every layout.
     */
    public static int counter;

    public final ColorInput$PaletteListener paletteListener = new ColorInput$PaletteListener(this);
    public final Random random = new Random();
    public SnowFlakeTimer flakeTimer;
    public MultiCallback callback;
    /**
     * Drawables to pick flakes from; null or empty means the two default flakes.
     */
    public int[] imageResources;
    /**
     * With randomSize a flake's edge lies in [minSize, minSize + flakeSize), otherwise it is
     * flakeSize. Both are pixels.
     */
    public int flakeSize;
    public int minSize;
    public boolean randomSize;
    public boolean fadeOut;
    public boolean passBottom;
    public int animationDuration = 6000;
    /**
     * The screen's size until the layout has its own, so a flake never picks from an empty width.
     */
    public float layoutWidth;
    public float layoutHeight;

    public SnowFlakesLayout(Context context) {
        this(context, null);
    }

    public SnowFlakesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        flakeSize = Math.round(20.0f * metrics.density);
        minSize = Math.round(8.0f * metrics.density);
        layoutWidth = metrics.widthPixels;
        layoutHeight = metrics.heightPixels;
        fadeOut = (DEFAULT_FLAGS & FLAG_FADE_OUT) != 0;
        passBottom = (DEFAULT_FLAGS & FLAG_PASS_BOTTOM) != 0;
        randomSize = (DEFAULT_FLAGS & FLAG_RANDOM_SIZE) != 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            layoutWidth = w;
            layoutHeight = h;
        }
    }

    /**
     * Turns snow on and starts a spell at once.
     */
    public final void start() {
        paletteListener.selected = true;
        run();
    }

    /**
     * Pauses the snow: the running spell and a pending restart are dropped, but snow stays on, so
     * a later start() resumes it. Flakes already falling finish their fall.
     */
    public final void stop() {
        removeCallbacks(this);
        if (flakeTimer != null) {
            flakeTimer.cancel();
            flakeTimer = null;
        }
    }

    /**
     * Starts the next spell; the timer posts this again when a spell ends.
     */
    @Override
    public final void run() {
        if (flakeTimer != null) {
            flakeTimer.cancel();
        }
        if (!paletteListener.selected) {
            return;
        }
        flakeTimer = new SnowFlakeTimer(SNOW_MILLIS);
        flakeTimer.listener = paletteListener;
        flakeTimer.start();
    }

    public final void setCallback(MultiCallback callback) {
        this.callback = callback;
    }

    public final void setCanAlpha(boolean canAlpha) {
        fadeOut = canAlpha;
    }

    /**
     * false makes flakes stop on the bottom edge instead of falling out of the layout.
     */
    public final void setNeedOutOfScreen(boolean needOutOfScreen) {
        passBottom = needOutOfScreen;
    }

    /**
     * Where the flake's top-left corner is drawn now, in this layout's coordinates.
     */
    public static int[] getFlakePosition(SnowFlakeView flake) {
        return getFlakePosition(flake, flake.getAnimation());
    }

    /**
     * The flake's margins moved by the animation's transformation at this moment; once the fall
     * is over that is where it ended.
     */
    public static int[] getFlakePosition(SnowFlakeView flake, Animation animation) {
        float x = flake.marginLeft;
        float y = flake.marginTop;
        if (animation != null) {
            Transformation transformation = new Transformation();
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
            float[] values = new float[9];
            transformation.getMatrix().getValues(values);
            x += values[Matrix.MTRANS_X];
            y += values[Matrix.MTRANS_Y];
        }
        return new int[]{Math.round(x), Math.round(y)};
    }

    /**
     * Moves the flake out of the snow and into the physics layout at startX/startY, where it
     * becomes a body on the next layout. Both layouts fill the same parent, so the position
     * carries over.
     */
    public static void attachFlake(PhysicsLayout physicsLayout, SnowFlakesLayout snowFlakesLayout, SnowFlakeView flake) {
        flake.clearAnimation();
        snowFlakesLayout.removeView(flake);
        int width = flake.layoutParams != null ? flake.layoutParams.width : flake.getWidth();
        int height = flake.layoutParams != null ? flake.layoutParams.height : flake.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = flake.startX;
        params.topMargin = flake.startY;
        physicsLayout.addView(flake, params);
    }
}
