package com.privetra.support;

import android.view.animation.Animation;

import com.privetra.w.physics.PhysicsLayout;
import com.privetra.w.snowphysic.SnowFlakesLayout;

/**
 * Ends the fall of one flake. Without a callback on the layout the flake is removed; with one it
 * moves, from where it landed, into the callback's PhysicsLayout. Both happen in a later message,
 * since views must not leave their parent while it is drawing.
 */
public final class FlakeAnimationListener implements Animation.AnimationListener, Runnable {
    public final SnowFlakesLayout layout;
    public final SnowFlakeView flake;

    public FlakeAnimationListener(SnowFlakesLayout layout, SnowFlakeView flake) {
        this.layout = layout;
        this.flake = flake;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SnowFlakesLayout.counter++;
        if (layout.callback == null) {
            layout.post(new TaskRunner(20, layout, flake));
            return;
        }
        int[] position = SnowFlakesLayout.getFlakePosition(flake, animation);
        flake.startX = position[0];
        flake.startY = position[1];
        layout.post(this);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void run() {
        MultiCallback callback = layout.callback;
        if (callback != null) {
            SnowFlakesLayout.attachFlake((PhysicsLayout) callback.target, layout, flake);
        }
    }
}
