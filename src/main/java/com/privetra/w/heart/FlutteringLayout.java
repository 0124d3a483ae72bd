/*
 * A RelativeLayout that caches its own measured size on every measure pass and uses it to pick
 * random points inside its bounds. It also keeps one bottom-aligned layout params object whose
 * left and bottom margins callers can set, plus a fixed interpolator set and timing constants.
 */
package com.privetra.w.heart;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.privetra.support.RandomUtil;

import java.util.Random;

public class FlutteringLayout extends RelativeLayout {
    public static final int defaultFlag = 0;
    /**
     * Six stock interpolators, indexed 0 to 5 in the order listed.
     */
    public final Interpolator[] interpolators = new Interpolator[]{
            new LinearInterpolator(),
            new AccelerateInterpolator(),
            new DecelerateInterpolator(),
            new AccelerateDecelerateInterpolator(),
            new BounceInterpolator(),
            new OvershootInterpolator()
    };
    public final int animDuration = 300;
    public final int lifetime = 3000;
    public final float speedFactor = 1;
    public PointF anchorPoint = new PointF();
    /**
     * Built once in the constructor with wrap-content size and ALIGN_PARENT_BOTTOM; the margin
     * setters change this same instance instead of creating new params.
     */
    public RelativeLayout.LayoutParams marginParams;
    /**
     * Zero until the first onMeasure runs; randomPoint relies on it.
     */
    public int measuredHeight;
    public int measuredWidth;

    public FlutteringLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        marginParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        marginParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    }

    /**
     * Draws x from [0, max(width, 10)) and y from [0, max(height, 10)), then divides y by offsetY
     * as a float; e.g. with height 800, offsetY 2 and a draw of 600, y is 300.
     */
    public final PointF randomPoint(float offsetY) {
        PointF point = new PointF();

        Random instance = RandomUtil.RANDOM;
        // The floor of 10 keeps the bound positive before the first measure, because nextInt
        // throws on a bound of zero or less; an unmeasured view gives x in 0 to 9.
        point.x = instance.nextInt(Math.max(measuredWidth, 10));
        point.y = instance.nextInt(Math.max(measuredHeight, 10)) / offsetY;

        return point;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Read only after super.onMeasure so the cache holds this pass's result.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setMarginLeft(int leftMargin) {
        marginParams.leftMargin = leftMargin;
    }

    public void setMarginBottom(int bottomMargin) {
        marginParams.bottomMargin = bottomMargin;
    }
}
