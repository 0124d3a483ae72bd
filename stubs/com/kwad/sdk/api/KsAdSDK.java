// Stand-in for the Kuaishou ad SDK's KsAdSDK: never starts, and its loader reports that no ad came.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            listener.onError(NO_AD, NO_AD_MESSAGE);
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            listener.onError(NO_AD, NO_AD_MESSAGE);
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            listener.onError(NO_AD, NO_AD_MESSAGE);
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            listener.onError(NO_AD, NO_AD_MESSAGE);
        }
    };

    static final int NO_AD = 40003;
    static final String NO_AD_MESSAGE = "no ad: ad SDK not available";

    private KsAdSDK() {
    }

    /** Answers false: the SDK is not there to start. */
    public static boolean init(Context context, SdkConfig config) {
        return false;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
