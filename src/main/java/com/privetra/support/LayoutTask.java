/*
 * Completion callback that detaches the owning GradientRelativeLayout from a view group; every
 * mode value takes the same detach path.
 */
package com.privetra.support;

import android.view.ViewGroup;

public final class LayoutTask implements Callback2 {
    public final int mode;
    public final ViewGroup group;
    public final GradientRelativeLayout owner;

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0: {
                GradientRelativeLayout.detach(group, owner);
                break;
            }
            default: {
                GradientRelativeLayout.detach(group, owner);
                break;
            }
        }
    }

    /**
     * mode is read only by the switch in onComplete and does not change the outcome.
     */
    public LayoutTask(ViewGroup group, GradientRelativeLayout owner, int mode) {
        this.mode = mode;
        this.group = group;
        this.owner = owner;
    }
}
