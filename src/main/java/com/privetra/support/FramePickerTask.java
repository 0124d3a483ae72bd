/*
 * Runnable that does one of two jobs on a FramePickerActivity, chosen by mode: show the
 * done-button tip, or set the right icon's visibility from showMenuItem.
 */
package com.privetra.support;

import com.privetra.picker.FramePickerActivity;

import java.util.ArrayList;

public final class FramePickerTask implements Runnable {
    public final int mode;
    public final FramePickerActivity activity;

    public FramePickerTask(FramePickerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FramePickerActivity activity = this.activity;
        // Mode 0 shows one tip; any other mode syncs the right icon's visibility, and only while the
        // activity is still valid.
        switch (this.mode) {
            case 0: {
                ArrayList arrayList = new ArrayList();
                arrayList.add(new ViewTip(R.id.bar_right, R.string.tip_frame_done, false));
                SystemProps.showViewTips(activity, arrayList);
                return;
            }
            default: {
                if (ActivityUtil.isAlive(activity)) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so the icon shows only when
                    // showMenuItem is true.
                    activity.rightIcon.setVisibility(!activity.showMenuItem ? 8 : 0);
                }
                return;
            }
        }
    }
}
