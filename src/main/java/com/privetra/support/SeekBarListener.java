/*
 * Drives one mix slider. Every progress change stores an inverted value, shows it and runs the
 * change task. Releasing the thumb records a click and shows a reward ad unless the feature may
 * already be used.
 */
package com.privetra.support;

import android.widget.SeekBar;
import android.widget.TextView;

import com.privetra.colors.mix.MixActivity;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;

public final class SeekBarListener extends OnSeekBarChangeAdapter {
    public final MixActivity activity;
    public final Slot2 seekState;
    public final TextView valueView;
    public final Runnable onChange;

    public SeekBarListener(MixActivity activity, Slot2 seekState, TextView valueView, MixActivityTask onChange) {
        this.activity = activity;
        this.seekState = seekState;
        this.valueView = valueView;
        this.onChange = onChange;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The stored value counts down from max, so with max 100 and progress 30 the value and the
        // label become 70.
        int result = seekState.value = seekState.max - progress;
        valueView.setText(String.valueOf(result));
        onChange.run();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.trackClick(110);
        // When feature 710 is usable, nothing more happens. Otherwise the reward ad is shown after
        // the click has been recorded.
        if (ProductManager.canUseFeature(710, false)) {
            return;
        }
        PayUtil.showRewardAd();
    }
}
