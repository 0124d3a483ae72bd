/*
 * Animates a bar in a GradientRelativeLayout by reposting itself on the view's Handler, changing
 * the container's width by view.padding at each step. Mode 0 shrinks while moving the left margin
 * right, then applies a left-to-right gradient and schedules leftRunnable. Mode 1 grows from zero
 * while moving the margin left, then schedules rightRunnable. Mode 2 shrinks in place and then
 * acts on offset. position and offset change on every step, so one instance holds the progress of
 * one run.
 */
package com.privetra.support;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.widget.RelativeLayout;

public final class SlideAnimator implements Runnable {

    @Override
    public final void run() {
        int mode = this.mode;
        GradientRelativeLayout view = this.view;
        switch (mode) {
            case 0: {
                // 收起，结束后换上渐变背景
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(position -= view.padding, view.barHeight);
                params.leftMargin = offset += view.padding;
                view.container.setLayoutParams(params);
                int width = position;
                Handler handler = view.handler;
                // Steps continue while the width is 0 or more; e.g. cachedWidth 90 with padding 30
                // gives widths 60, 30 and 0, and the step that reaches -30 ends it.
                if (width > -1) {
                    handler.postDelayed(this, view.delay);
                } else {
                    handler.removeCallbacks(this);
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            view.colors);
                    drawable.setCornerRadius(view.cornerRadius);
                    view.container.setBackgroundDrawable(drawable);
                    // The follow-up runs after ten times the normal step delay.
                    handler.postDelayed(view.leftRunnable, view.delay * 10);
                }
                return;
            }
            case 1: {
                // 展开
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(position += view.padding, view.barHeight);
                params.leftMargin = offset -= view.padding;
                view.container.setLayoutParams(params);
                int width = position;
                int limit = view.cachedWidth + 1;
                Handler handler = view.handler;
                // Growth continues while width is at most cachedWidth; e.g. cachedWidth 90 with
                // padding 30 reposts at 30, 60 and 90 and stops at 120.
                if (width < limit) {
                    handler.postDelayed(this, view.delay);
                } else {
                    handler.removeCallbacks(this);
                    handler.postDelayed(view.rightRunnable, view.delay);
                }
                return;
            }
            default: {
                // 收起，结束后按 offset 处理
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(position -= view.padding, view.barHeight);
                view.container.setLayoutParams(params);
                int width = position;
                Handler handler = view.handler;
                if (width > -1) {
                    handler.postDelayed(this, view.delay);
                } else {
                    handler.removeCallbacks(this);
                    int target = offset;
                    // offset holds the code given to the two-argument constructor: 1 makes the
                    // container INVISIBLE (4), 3 calls setupViews(3), and any other value does
                    // nothing.
                    if (target != 1) {
                        if (target == 3) {
                            view.setupViews(target);
                        }
                    } else {
                        view.container.setVisibility(4);
                    }
                }
                return;
            }
        }
    }

    public final int mode;
    public int position;
    public int offset;
    public final GradientRelativeLayout view;

    /**
     * Mode 2 starts at full width; position is stored as the end-of-run code, not as a width.
     */
    public SlideAnimator(GradientRelativeLayout view, int position) {
        this.mode = 2;
        this.view = view;
        this.offset = position;
        this.position = view.cachedWidth;
    }

    /**
     * Mode 1 starts at zero width with margin cachedWidth - 1; any other x starts at full width
     * with zero margin.
     */
    public SlideAnimator(GradientRelativeLayout view, int x, int y) {
        this.mode = x;
        switch (x) {
            case 1:
                this.view = view;
                this.position = 0;
                this.offset = view.cachedWidth - 1;
                break;
            default:
                this.view = view;
                this.position = view.cachedWidth;
                this.offset = 0;
        }
    }
}
