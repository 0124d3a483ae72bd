// Stand-in for the Kuaishou ad SDK's KsInterstitialAd: only its listener type.
package com.kwad.sdk.api;

public interface KsInterstitialAd {

    boolean isAdEnable();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(android.app.Activity activity, KsVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);
    }
}
