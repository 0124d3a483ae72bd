// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD: an interstitial that holds no ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

public class UnifiedInterstitialAD {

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
