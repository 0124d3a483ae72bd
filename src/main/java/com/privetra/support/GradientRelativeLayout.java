package com.privetra.support;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Loading strip laid over the top edge of a container while it works. A bar runs across the
 * strip through SlideAnimator: it grows in from the right edge (leftRunnable), slides out to the
 * right while shrinking (rightRunnable), takes on its gradient, rests ten ticks and starts over,
 * until detach removes the strip.
 */
public final class GradientRelativeLayout extends RelativeLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RelativeLayout container;
    public final int[] colors = {Color.parseColor("#FF6F61"), Color.parseColor("#FFC857"),
            Color.parseColor("#4ECDC4"), Color.parseColor("#5567FF")};
    public final int barHeight = DisplayUtils.dpToPx(3);
    public final float cornerRadius = barHeight / 2.0f;
    /**
     * Milliseconds between two steps of the bar.
     */
    public final long delay = 16L;
    /**
     * Pixels the bar moves per step; set by setupViews.
     */
    public int padding;
    /**
     * Full width of the bar, the strip's width when it was set up.
     */
    public int cachedWidth;
    public final Runnable leftRunnable = new SlideRunnable(this, 1);
    public final Runnable rightRunnable = new SlideRunnable(this, 0);

    public GradientRelativeLayout(Context context) {
        super(context);
        container = new RelativeLayout(context);
        addView(container, new LayoutParams(0, barHeight));
    }

    /**
     * Adds a new strip on top of parent and starts it.
     */
    public static GradientRelativeLayout attach(ViewGroup parent) {
        GradientRelativeLayout layout = new GradientRelativeLayout(parent.getContext());
        parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout.barHeight));
        layout.cachedWidth = parent.getWidth() > 0 ? parent.getWidth() : DisplayUtils.screenWidth;
        layout.setupViews(3);
        return layout;
    }

    /**
     * Returns the strip already running on parent, or attaches a new one, so a second request on
     * the same container shows one strip.
     */
    public static GradientRelativeLayout efficientlyCreateParentWrapperIfNeeded(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof GradientRelativeLayout) {
                return (GradientRelativeLayout) parent.getChildAt(i);
            }
        }
        return attach(parent);
    }

    /**
     * Stops the bar and takes the strip off parent. A null parent (already detached) only stops
     * it.
     */
    public static void detach(ViewGroup parent, GradientRelativeLayout layout) {
        if (layout == null) {
            return;
        }
        layout.handler.removeCallbacksAndMessages(null);
        if (parent != null) {
            parent.removeView(layout);
        }
    }

    /**
     * Starts the bar from the right edge, moving step pixels per tick.
     */
    public void setupViews(int step) {
        padding = Math.max(1, DisplayUtils.dpToPx(step));
        handler.removeCallbacksAndMessages(null);
        container.setBackgroundColor(colors[0]);
        container.setVisibility(VISIBLE);
        handler.post(leftRunnable);
    }

    /**
     * Starts a fresh SlideAnimator each time, since an animator keeps its position.
     */
    private static final class SlideRunnable implements Runnable {
        private final GradientRelativeLayout layout;
        private final int mode;

        SlideRunnable(GradientRelativeLayout layout, int mode) {
            this.layout = layout;
            this.mode = mode;
        }

        @Override
        public void run() {
            layout.handler.post(new SlideAnimator(layout, mode, 0));
        }
    }
}
