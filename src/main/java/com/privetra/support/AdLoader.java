/*
 * Starts one ad flow per subscription and reports failures as negative integers on the emitter:
 * Observable.create(new AdLoader(activity, type)) runs subscribe, and adType picks the path. Each
 * path that contacts an ad source first checks connectivity, then calls AdUtils.prepareAd and
 * AdUtils.checkFetchLimit with the same slot number before loading. Results after a successful
 * start come only from a listener that receives the emitter and a start timestamp. Types 2 and 5
 * nest a second AdLoader and relay its values. The same object also serves as an ErrorCallback
 * that toasts and finishes the activity, and as a DataLoader for the color history.
 */
package com.privetra.support;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Random;

import pro.dxys.ad.AdSdkDialog;
import pro.dxys.ad.AdSdkFullScreen;
import pro.dxys.ad.AdSdkReward;

public final class AdLoader implements ObservableOnSubscribe, ErrorCallback, DataLoader {
    /**
     * Selects the branch in subscribe; any value other than 0 to 5 falls to the default branch.
     */
    public final int adType;
    public final Activity activity;

    public AdLoader(Activity activity, int adType) {
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter e) {
        // The default label is written first but still only catches values no case matches, such
        // as 6 (created by case 5) or -1; those show an AdSdkReward ad with forwarder kind 1 and
        // slot number 12.
        switch (adType) {
            default:
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    e.onNext(-2);
                } else {
                    AdUtils.prepareAd(12);
                    // prepareAd runs before checkFetchLimit for the same slot number, and a true
                    // check emits -12 instead of loading anything.
                    if (AdUtils.checkFetchLimit(12)) {
                        e.onNext(-12);
                    } else {
                        // The start time is taken just before the request and handed to the
                        // listener together with the emitter, so every later value on this path
                        // comes from that listener.
                        long create = System.currentTimeMillis();
                        new AdSdkReward(this.activity, new AdEventForwarder(1, create, e)).show();
                    }
                }
                break;
            case 0: {
                Activity context = this.activity;
                // The static native loader is read at subscription time; when it is null, -1 is
                // emitted before connectivity is checked, so -1 takes precedence over -2.
                TTAdNative adNativeLoader = BytedanceAdManager.adNative;
                if (adNativeLoader == null) {
                    e.onNext(-1);
                } else if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    e.onNext(-2);
                } else {
                    AdUtils.prepareAd(22);
                    if (AdUtils.checkFetchLimit(22)) {
                        e.onNext(-12);
                    } else {
                        long create = System.currentTimeMillis();
                        // The code id comes from string resource index 4 and is both set on the
                        // slot and passed to the listener.
                        String codeId = SystemProps.getStringRes(4);
                        // Full-screen slot with orientation 1 and a mediation slot that is muted,
                        // has volume 0.7 and bid notification turned off.
                        adNativeLoader.loadFullScreenVideoAd(new AdSlot.Builder()
                                        .setCodeId(codeId)
                                        .setOrientation(1)
                                        .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).setVolume(0.7F).setBidNotify(false).build())
                                        .build(),
                                new FullScreenVideoListener(create, context, e, codeId));
                    }
                }
            }
            break;
            case 1: {
                Activity context = this.activity;
                TTAdNative adNativeLoader = BytedanceAdManager.adNative;
                if (adNativeLoader == null) {
                    e.onNext(-1);
                } else if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    e.onNext(-2);
                } else {
                    AdUtils.prepareAd(12);
                    if (AdUtils.checkFetchLimit(12)) {
                        e.onNext(-12);
                    } else {
                        String codeId = SystemProps.getStringRes(5);
                        long create = System.currentTimeMillis();
                        // The reward slot sets the user id to the channel id from SystemProps; the
                        // code id from string index 5 also goes to the listener.
                        adNativeLoader.loadRewardVideoAd(new AdSlot.Builder()
                                        .setCodeId(codeId)
                                        .setUserID(SystemProps.getChannelId())
                                        .build(),
                                new RewardVideoListener(create, context, e, codeId));
                    }
                }
            }
            break;
            case 2:
                // Type 2 delegates to type 3: the nested AdLoader runs against its own emitter,
                // and ResultForwarder with tag 19 receives its values along with this emitter e.
                // Nothing is emitted on e directly here.
                Observable.create(new AdLoader(this.activity, 3)).subscribe(new ResultForwarder(e, 19));
                break;
            case 3: {
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    e.onNext(-2);
                } else {
                    AdUtils.prepareAd(18);
                    if (AdUtils.checkFetchLimit(18)) {
                        e.onNext(-12);
                    } else {
                        long create = System.currentTimeMillis();
                        // Type 3 uses slot number 18 and shows an AdSdkFullScreen ad;
                        // RewardAdListener2 gets the start time, the activity and the emitter.
                        new AdSdkFullScreen(this.activity, new RewardAdListener2(create, this.activity, e)).show();
                    }
                }
            }
            break;
            case 4:
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    e.onNext(-2);
                } else {
                    AdUtils.prepareAd(22);
                    if (AdUtils.checkFetchLimit(22)) {
                        e.onNext(-12);
                    } else {
                        long create = System.currentTimeMillis();
                        // Type 4 shows an AdSdkDialog with the argument 300 and forwarder kind 0;
                        // sound is switched off before show is called.
                        AdSdkDialog dialog = new AdSdkDialog(this.activity, 300, new AdEventForwarder(0, create, e));
                        dialog.setHasVoice(false);
                        dialog.show();
                    }
                }
                break;
            case 5:
                // Type 5 nests type 6, which no case matches, so the nested loader takes the
                // default AdSdkReward path; its values reach ResultForwarder with tag 20.
                Observable.create(new AdLoader(this.activity, 6)).subscribe(new ResultForwarder(e, 20));
                break;
        }
    }

    @Override
    public void onError(Throwable error) {
        Random random = RandomUtil.RANDOM;
        // Shows the error's toString as a long toast and then finishes the activity, so any error
        // closes the screen this loader was built for.
        Toaster.showLongToast(error.toString());
        this.activity.finish();
    }

    @Override
    public Object load() {
        ArrayList content = ColorCollection.colorHistory;
        // Saves the static ColorCollection.colorHistory list for this activity and returns
        // whatever saveColors returns.
        return ColorCollection.saveColors(this.activity, content);
    }
}
