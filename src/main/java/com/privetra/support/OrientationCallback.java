/*
 * IntCallback that turns a selected position into a tracking event on MorandiActivity.
 */
package com.privetra.support;

import com.privetra.colors.morandi.MorandiActivity;

public final class OrientationCallback implements IntCallback {
    public final MorandiActivity activity;

    @Override
    public final void onResult(int i) {
        MorandiActivity morandiActivity = this.activity;
        morandiActivity.getClass();
        // Maps positions 1-5 to tracking event ids
        int i2 = -1;
        switch (i) {
            case 1:
                i2 = 844;
                break;
            case 2:
                i2 = 840;
                break;
            case 3:
                i2 = 841;
                break;
            case 4:
                i2 = 842;
                break;
            case 5:
                i2 = 843;
                break;
        }
        // Position 1 gives 844, and positions 2 to 5 give 840 to 843. Any other value leaves -1,
        // and nothing is tracked.
        if (i2 >= 0) {
            morandiActivity.trackEvent(i2);
        }
    }

    public OrientationCallback(MorandiActivity morandiActivity) {
        this.activity = morandiActivity;
    }
}
