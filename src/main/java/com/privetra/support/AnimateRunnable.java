/*
 * Applies a visibility change to an AnimateActivity, and the type decides which concrete activity
 * is expected. Type 0 casts to ColorEntryActivity and any other value casts to CreateActivity, so
 * a mismatched activity throws ClassCastException when run.
 */
package com.privetra.support;

import android.graphics.drawable.AnimationDrawable;

import com.privetra.activity.AnimateActivity;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.more.create.CreateActivity;

public final class AnimateRunnable implements Runnable {

    public final int type;
    public final AnimateActivity activity;
    public final boolean visible;

    public AnimateRunnable(AnimateActivity activity, boolean visible, int type) {
        this.type = type;
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        int type = this.type;
        boolean visible = this.visible;
        AnimateActivity activity = this.activity;
        switch(type) {
            case 0:
                ColorEntryActivity entryActivity = (ColorEntryActivity) activity;
                // With visible false, type 0 does nothing at all.
                if(visible) {
                    // 8 is View.GONE; the loading animation then starts only if the activity has
                    // already created it.
                    entryActivity.findViewById(R.id.loading_cover).setVisibility(8);
                    AnimationDrawable animation = entryActivity.loadingAnimation;
                    if(animation != null) {
                        animation.start();
                    }
                }
                break;
            default:
                ((CreateActivity) activity).panel.setVisibility(visible ? 0 : 4);
        }

    }
}
