// Stand-in for the dxys ad SDK's OnAdSdkFullScreenListener type.
package pro.dxys.ad.listener;

public interface OnAdSdkFullScreenListener {

    void onLoaded();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoCached();

    void onError(String message);
}
