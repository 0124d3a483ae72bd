/*
 * Handles a save result by first detaching the gradient overlay from its container. A negative
 * Integer result hands the bitmap to SystemProps.shareImageToSystem. Zero or more shows the
 * save-success toast and then runs the optional next action. The event must be an Integer, or the
 * cast throws.
 */
package com.privetra.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

public final class ShareResultCallback implements Callback3 {
    public final Activity activity;
    public final Bitmap bitmap;
    public final ViewGroup container;
    public final Runnable next;
    public final GradientRelativeLayout gradient;

    public ShareResultCallback(ViewGroup viewGroup, GradientRelativeLayout gradient, Activity activity, Bitmap bitmap, Runnable next) {
        this.container = viewGroup;
        this.gradient = gradient;
        this.activity = activity;
        this.bitmap = bitmap;
        this.next = next;
    }

    @Override
    public final void onEvent(Object obj) {
        GradientRelativeLayout.detach(this.container, this.gradient);
        if (((Integer) obj).intValue() < 0) {
            SystemProps.shareImageToSystem(this.activity, this.bitmap);
        } else {
            Toaster.showShortToastRes(R.string.save_success);
            Runnable next = this.next;
            if (next != null) {
                next.run();
            }
        }
    }
}
