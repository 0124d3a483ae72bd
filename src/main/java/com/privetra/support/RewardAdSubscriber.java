/*
 * Produces reward-video results as Integer codes through an Observable. Mode 0 shows an already
 * loaded ad, and any other mode loads new ones. Early outcomes are emitted directly: 10 when not
 * ready or the ad is disabled, 40 when no enabled ad is found, -2 without a network and -12 when
 * the fetch check fails. Later outcomes are passed to RewardAdListener3 when showing and to
 * RewardVideoCallback when loading, each given the same emitter. The ad list and selectedIndex on
 * the shared AdHelper connect the two modes.
 */
package com.privetra.support;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class RewardAdSubscriber implements ObservableOnSubscribe<Integer> {
    public final int mode;
    public final AdHelper adManager;
    public final Activity activity;

    public RewardAdSubscriber(AdHelper adManager, Activity activity, int mode) {
        this.mode = mode;
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        switch (mode) {
            case 0: {
                //展示已加载的激励视频
                boolean ready = ActivityUtil.isAlive(activity)
                        && activity.hashCode() == adManager.selectedIndex
                        && AdHelper.hasEnabledAd(adManager.ads);
                if (!ready) {
                    // The code is sent with onNext, and the emitter is neither completed nor
                    // errored here.
                    e.onNext(10);
                    return;
                }
                KsRewardVideoAd ad = null;
                if (!ListUtils.isEmptyCollection(adManager.ads)) {
                    Iterator iterator = adManager.ads.iterator();
                    while (iterator.hasNext()) {
                        KsRewardVideoAd candidate = (KsRewardVideoAd) iterator.next();
                        // The first non-null enabled ad in list order is chosen.
                        if (candidate != null && candidate.isAdEnable()) {
                            ad = candidate;
                            break;
                        }
                    }
                }
                if (ad == null) {
                    e.onNext(40);
                } else {
                    if (!ad.isAdEnable()) {
                        e.onNext(10);
                    } else {
                        ad.setRewardAdInteractionListener(new RewardAdListener3(activity, e));
                        ad.showRewardVideoAd(activity, null);
                    }
                    // The chosen ad is removed whether or not it was shown, so it cannot be
                    // offered again.
                    adManager.ads.remove(ad);
                }
                return;
            }
            default: {
                //加载新的激励视频
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    e.onNext(-2);
                } else {
                    AdUtils.prepareAd(12);
                    if (AdUtils.checkFetchLimit(12)) {
                        e.onNext(-12);
                    } else {
                        AdHelper.hasEnabledAd(adManager.ads);
                        // selectedIndex becomes -2 and the ad list is emptied before loading. Mode
                        // 0 therefore reports not ready until the load callback sets them again.
                        adManager.selectedIndex = -2;
                        List list = adManager.ads;
                        if (list != null) {
                            list.clear();
                        }
                        adManager.ads = null;
                        String posId = SystemProps.getStringRes(43);
                        long startTime = System.currentTimeMillis();
                        // The position id comes from a string resource and must parse as a long,
                        // or Long.parseLong throws NumberFormatException.
                        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(posId))
                                .setBackUrl("ksad://returnback").screenOrientation(1);
                        HashMap<String, String> map = new HashMap<>();
                        // The same channel id is sent as both the third-party user id and the
                        // extra data of the reward callback.
                        map.put("thirdUserId", SystemProps.getChannelId());
                        map.put("extraData", SystemProps.getChannelId());
                        builder.rewardCallbackExtraData(map);
                        KsAdSDK.getLoadManager()
                                .loadRewardVideoAd(builder.build(),
                                        new RewardVideoCallback(adManager, e, startTime, activity));
                    }
                }
                return;
            }
        }
    }
}
