// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD: an interstitial that holds no ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onNoAD synchronously; the real SDK fetches an ad and answers later.
     */
    public void loadAD() {
        listener.onNoAD(new com.qq.e.comm.util.AdError(5004, "no ad: ad SDK not available"));
    }

    public boolean isValid() {
        return false;
    }

    public void show(Activity activity) {
    }

    public void show() {
    }

    public int getAdPatternType() {
        return 0;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }
}
