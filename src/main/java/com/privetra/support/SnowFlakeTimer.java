/*
 * CountDownTimer that adds one falling, rotating flake image to a SnowFlakesLayout on each 500 ms
 * tick. The layout is reached through listener.owner, and its image list, sizes, bounds and flags
 * shape each SnowFlakeView and its AnimationSet. At the end it cancels the layout's flakeTimer
 * and, while listener.selected holds and the layout is attached, reposts the layout as a Runnable
 * after a random delay.
 */
package com.privetra.support;

import android.os.CountDownTimer;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.privetra.colors.widget.colorinput.ColorInput$PaletteListener;
import com.privetra.w.snowphysic.SnowFlakesLayout;

public final class SnowFlakeTimer extends CountDownTimer {
    public ColorInput$PaletteListener listener;

    @Override
    public final void onFinish() {
        if (this.listener != null) {
            SnowFlakesLayout ownerView = (SnowFlakesLayout) this.listener.owner;
            if (ownerView.flakeTimer != null) {
                ownerView.flakeTimer.cancel();
            }
            if (this.listener.selected && ownerView.isAttachedToWindow()) {
                // The delay is a multiple of 500 ms from 0 to 14500; e.g. nextInt returning 4
                // gives 2000 ms.
                ownerView.postDelayed(ownerView, (long) (ownerView.random.nextInt(30) * 500));
            }
        } else {
            // Without a listener there is no layout to work on, so the timer stops itself.
            cancel();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.listener != null) {
            SnowFlakesLayout ownerView = (SnowFlakesLayout) this.listener.owner;
            if (ownerView.isAttachedToWindow()) {
                ownerView.getClass();
                SnowFlakeView iv = new SnowFlakeView(ownerView.getContext());
                iv.setClickable(false);
                // without configured images, pick one of the two default drawables
                iv.setImageResource((ownerView.imageResources == null || ownerView.imageResources.length < 1) ? ownerView.random.nextBoolean() ? R.drawable.snow_flake_2 : R.drawable.snow_flake_1 : ownerView.imageResources[ownerView.random.nextInt(ownerView.imageResources.length)]);
                int size = ownerView.flakeSize;
                if (ownerView.randomSize) {
                    // With randomSize the side is minSize plus 0 to flakeSize-1; flakeSize 40 and
                    // minSize 10 give 10 to 49. nextInt throws if flakeSize is not positive.
                    size = ownerView.random.nextInt(size) + ownerView.minSize;
                }
                iv.layoutParams = new RelativeLayout.LayoutParams(size, size);
                // xDiff runs from 1 to the truncated layoutWidth, so marginLeft spans
                // layoutWidth-size-1 down to -size; width 100 and size 20 give 79 down to -20.
                int xDiff = ownerView.random.nextInt((int) ownerView.layoutWidth) + 1;
                iv.marginLeft = (int) ((ownerView.layoutWidth - ((float) size)) - ((float) xDiff));
                iv.marginTop = -ownerView.flakeSize;
                iv.layoutParams.setMargins(iv.marginLeft, iv.marginTop, 0, 0);
                ownerView.addView(iv, iv.layoutParams);
                float targetY;
                AnimationSet set = new AnimationSet(false);
                float f = ((float) ownerView.flakeSize) + ownerView.layoutHeight;
                if (ownerView.passBottom) {
                    targetY = f;
                } else {
                    targetY = ownerView.layoutHeight;
                }
                // X shifts by a constant 1 pixel; Y travels from -flakeSize to layoutHeight, or a
                // further flakeSize past the bottom when passBottom is set.
                set.addAnimation(new TranslateAnimation(1.0f, 1.0f, (float) (-ownerView.flakeSize), targetY));
                RotateAnimation rotate2 = new RotateAnimation(0.0f, (float) (ownerView.random.nextInt(180) - 90));
                rotate2.setStartOffset((long) ownerView.random.nextInt(60));
                set.addAnimation(rotate2);
                if (ownerView.fadeOut) {
                    set.addAnimation(new AlphaAnimation(1.0f, 0.3f));
                }
                iv.setAnimation(set);
                set.setDuration((long) ownerView.animationDuration);
                set.startNow();
                set.setAnimationListener(new FlakeAnimationListener(ownerView, iv));
                return;
            }
            return;
        }
        cancel();
    }

    /**
     * The value goes to CountDownTimer as millisInFuture, so it is counted in milliseconds, with
     * ticks every 500 ms.
     */
    public SnowFlakeTimer(long seconds) {
        super(seconds, 500);
    }
}
