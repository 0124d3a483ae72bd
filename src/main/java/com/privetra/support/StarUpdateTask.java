package com.privetra.support;

import com.privetra.money.setting.widget.StarView;

import java.util.TimerTask;

/**
 * One 15 ms step of the meteor shower: every meteor moves along its tail's line, away from the
 * tail, by 2 px plus its size. A meteor that leaves the view stays out; once none is left in view
 * the task cancels itself. The view redraws after each step.
 */
public final class StarUpdateTask extends TimerTask {
    public final StarView starView;

    public StarUpdateTask(StarView starView) {
        this.starView = starView;
    }

    @Override
    public final void run() {
        final StarView view = starView;
        boolean inView = false;
        for (int i = 0; i < view.meteorList.size(); i++) {
            FloatBounds meteor = view.meteorList.get(i);
            if (meteor.x > view.w || meteor.y > view.h) {
                continue;
            }
            // StarView draws the tail towards (-sin 340, -cos 340), so the head moves the other
            // way.
            float step = 2.0F + meteor.size;
            meteor.x = (float) (meteor.x + Math.sin(340) * step);
            meteor.y = (float) (meteor.y + Math.cos(340) * step);
            inView = true;
        }
        if (!inView) {
            cancel();
        }
        view.postInvalidate();
    }
}
