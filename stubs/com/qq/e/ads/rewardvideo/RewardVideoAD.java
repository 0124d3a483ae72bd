// Stand-in for the Tencent GDT ad SDK's RewardVideoAD: loads nothing and reports that no ad came.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

public class RewardVideoAD extends LiteAbstractAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    /**
     * Calls onError synchronously; the real SDK fetches an ad and answers later.
     */
    public void loadAD() {
        listener.onError(new AdError(5004, "no ad: ad SDK not available"));
    }

    public void showAD() {
    }

    public boolean hasShown() {
        return false;
    }

    public int getRewardAdType() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return Collections.emptyMap();
    }
}
