/*
 * Holds a loaded interstitial ad with the hash of the activity it was loaded for. It shows the ad
 * only when that activity is alive, matches the stored hash and the ad reports itself valid.
 */
package com.privetra.support;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public abstract class InterstitialAdHolder extends ListUtils {
    public UnifiedInterstitialAD interstitialAd;
    public int activityHash;

    public final boolean isAdValidFor(Activity activity) {
        if (!ActivityUtil.isAlive(activity)) return false;
        return activity.hashCode() == this.activityHash && interstitialAd != null && interstitialAd.isValid();
    }

    public final void showAd(Activity activity) {
        if (!isAdValidFor(activity)) return;
        UnifiedInterstitialAD ad = interstitialAd;
        // Requires the holder to be an InterstitialAdLoader, or the cast throws. Mode 0 shows the
        // ad against the activity; any other mode uses the no-argument show.
        switch (((InterstitialAdLoader) this).mode) {
            case 0:
                ad.show(activity);
                break;
            default:
                ad.show();
                break;
        }
    }

}
