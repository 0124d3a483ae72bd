/*
 * Cleans up after an effect animation ends. It drops the view and animator from the owning
 * EffectView's collections, forwards a click for type 2, and then frees the bitmap.
 */
package com.privetra.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.view.View;

public final class BitmapRecycleListener extends AnimatorListenerAdapter {
    public final EffectView owner;
    public final View view;
    public final Bitmap bitmap;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The listener must be attached only to an EffectAnimator, or this cast throws
        // ClassCastException.
        EffectAnimator animator = (EffectAnimator) animation;
        owner.viewMap.remove(view);
        owner.animators.remove(animator);
        if (animator.type == 1) {
            AbstractStub callback = owner.callback;
        } else if (animator.type == 2) {
            owner.notifyViewClicked(view);
        }
        // The bitmap is optional, and it is recycled only after the owner has been updated and
        // notified.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }


    public BitmapRecycleListener(EffectView owner, View view, Bitmap bitmap) {
        this.owner = owner;
        this.view = view;
        this.bitmap = bitmap;
    }
}
