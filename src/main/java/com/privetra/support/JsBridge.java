/*
 * Exposes a trace method to JavaScript in a WebView. Each call runs trackPage(600) on the activity
 * and schedules two ActionRunner steps. It also plays a random sound through the activity's sound
 * player.
 */
package com.privetra.support;

import android.webkit.JavascriptInterface;

import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.rx.AsyncRunner;

public final class JsBridge {

    public final ColorEntryActivity activity;

    public JsBridge(ColorEntryActivity activityInstance) {
        this.activity = activityInstance;
    }

    @JavascriptInterface
    public void trace(float v) {
        activity.trackPage(600);


        AsyncRunner.runOnMainDelayed(new ActionRunner(this, 0), 0);

        showRandomHint();

        AsyncRunner.runOnMainDelayed(new ActionRunner(this, 1), 200);
    }

    /**
     * nextInt(2) yields 0 or 1, so each of the two sounds is equally likely. After a delay of
     * 1500, a TaskRunner receives four more sound ids. Without a sound player nothing is played or
     * scheduled.
     */
    public final void showRandomHint() {

        SoundPlayer soundHelper = activity.soundHelper;
        if (soundHelper == null) {
            return;
        }

        int rx = EventBuilder.random.nextInt(2);

        int[] ids = new int[]{
                R.raw.ukulele,
                R.raw.wind
        };

        int id = ids[rx];
        soundHelper.play(id, 0);

        AsyncRunner.runOnMainDelayed(new TaskRunner(3, this, new int[]{
                R.raw.cascade_bb,
                R.raw.flute,
                R.raw.bird,
                R.raw.eletro}), 1500);
    }

}
