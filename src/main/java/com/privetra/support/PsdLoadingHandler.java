/*
 * Drives a blink on a PsdLoadingView: each message toggles the shared visible flag and redraws,
 * and after five steps the state's animator is resumed.
 */
package com.privetra.support;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.privetra.w.eatanimate.PsdLoadingView;

public final class PsdLoadingHandler extends Handler {

    public final ColorWheelState state;
    public final PsdLoadingView view;

    public PsdLoadingHandler(ColorWheelState state, PsdLoadingView view) {
        this.state = state;
        this.view = view;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // mode is incremented first, so visible is true on even counts: 1 hidden, 2 shown, 3
        // hidden, 4 shown.
        state.visible = ++state.mode % 2 == 0;
        view.invalidate();
        // Step 5 ends the cycle by resetting mode and resuming the animator, with no further
        // message; step 4 waits 300 ms and the others 100 ms.
        if (state.mode >= 5) {
            state.mode = 0;
            state.animator.resume();
        } else if (state.mode == 4) {
            sendEmptyMessageDelayed(0, 300L);
        } else {
            sendEmptyMessageDelayed(0, 100L);
        }
    }
}
