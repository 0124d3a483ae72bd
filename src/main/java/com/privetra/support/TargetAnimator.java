package com.privetra.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Guide overlay: dims the screen except a rounded hole over the target view, with endView (the
 * tip) as its child. A LayoutListener (kind 6) calls setTarget again on every layout, so the hole
 * follows the target. ViewTask shows it (0), refreshes it (1) and hides it (2).
 */
public final class TargetAnimator extends FrameLayout {
    public Object target;
    public ViewLocator anchor;
    public View endView;
    /**
     * Moves the overlay in from the target; used only when transitionEnabled.
     */
    public Transition transition;
    public boolean transitionEnabled;
    public ArrayList listeners;
    public ArrayList showListeners;
    public final Rect hole = new Rect();
    public final RectF holeRect = new RectF();
    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int holePadding = DisplayUtils.dpToPx(6);
    public final LayoutListener layoutListener = new LayoutListener(this);

    public TargetAnimator(Context context) {
        super(context);
        setWillNotDraw(false);
        // The hole is cut out of the dim layer, which needs its own layer to clear into.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(Color.parseColor("#B3000000"));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * Points the hole at target, a View; anything else leaves no hole.
     */
    public void setTarget(Object target) {
        this.target = target;
        anchor = target instanceof View ? new ViewLocator((View) target) : null;
        refresh();
    }

    /**
     * Recomputes the hole from the target's place in the window and redraws.
     */
    public void refresh() {
        if (anchor == null) {
            hole.setEmpty();
        } else {
            Rect bounds = anchor.getBounds();
            int[] location = new int[2];
            getLocationInWindow(location);
            bounds.offset(-location[0], -location[1]);
            bounds.inset(-holePadding, -holePadding);
            hole.set(bounds);
        }
        invalidate();
    }

    /**
     * Called once hidden: the overlay leaves its parent.
     */
    public void onHidden() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (!hole.isEmpty()) {
            holeRect.set(hole);
            float radius = holePadding * 2f;
            canvas.drawRoundRect(holeRect, radius, radius, clearPaint);
        }
    }

    /**
     * Animates the overlay from the target's bounds to its tip, then calls back.
     */
    public interface Transition {
        void start(TargetAnimator view, Rect from, View to, TransitionEndCallback onEnd);
    }
}
