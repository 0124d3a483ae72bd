// Stand-in for the dxys ad SDK's OnAdSdkSplashListener type.
package pro.dxys.ad.listener;

public interface OnAdSdkSplashListener {

    void onAdLoaded();

    void onAdShow();

    void onAdClick();

    void onComplete(Boolean success, String message);
}
