// Stand-in for the dxys ad SDK's OnAdSdkRewardListener type.
package pro.dxys.ad.listener;

public interface OnAdSdkRewardListener {

    void onAdLoad();

    void onLoaded();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdClose(boolean closed);

    void onReward();

    void onVideoCached();

    void onVideoComplete();

    void onError(String message);
}
