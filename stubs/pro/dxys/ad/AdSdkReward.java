// Stand-in for the dxys ad SDK's AdSdkReward: loads nothing and reports that no ad came.
package pro.dxys.ad;

import android.app.Activity;

import pro.dxys.ad.listener.OnAdSdkRewardListener;

public class AdSdkReward {

    private final OnAdSdkRewardListener listener;

    public AdSdkReward(Activity activity, OnAdSdkRewardListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onError("no ad: ad SDK not available");
    }

    public void show() {
        listener.onError("no ad: ad SDK not available");
    }
}
