/*
 * Chooses an ad source for the requested kind and delivers its result through the Rx emitter. Each
 * case checks a chain of cached ad holders in a fixed order and subscribes to an Observable built
 * from the first ready one. That subscriber is an EmitterConsumer or ResultForwarder carrying a
 * numeric tag, so the owner can tell which source answered. In cases 1 to 3 nothing is emitted
 * when no source is ready. Case 0 defers to the service bridge, case 4 picks a loader by feature
 * flags, case 5 delegates to the owner, and any other kind shows a reward video in mode 3.
 */
package com.privetra.support;

import android.app.Activity;

import com.privetra.ad.fm.FMFullVideo;
import com.qq.e.ads.LiteAbstractAD;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Subscribed once per Observable.create call; the kind, owner and activity are fixed at
 * construction and read again on every subscription.
 */
public final class AdLoadSubscriber implements ObservableOnSubscribe {

    /**
     * Selects the branch in subscribe; values 0 through 5 have their own cases and every other
     * value falls to the default.
     */
    public final int kind;
    public final AdManager owner;
    public final Activity activity;

    public AdLoadSubscriber(AdManager adManager, Activity activity, int kind) {
        this.kind = kind;
        owner = adManager;
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter em) {
        // Both holders come from static singletons and are read before the switch, so cases 1, 3,
        // 4 and the default share the same instances.
        RewardVideoHolder rewardVideoHolder = RewardVideoAds.instance;
        InterstitialAdHolder interstitialAdHolder = InterstitialAdSlot.instance;
        int kind = this.kind;
        Activity activity = this.activity;
        AdManager owner = this.owner;
        switch (kind) {
            case 0:
                // The getClass calls in this method only dereference their target; they throw
                // NullPointerException when it is null and otherwise have no effect.
                owner.getClass();
                // MultiTask receives the emitter, so any value for kind 0 is emitted later, when
                // the bridge runs the task.
                SystemProps.serviceBridge.runLater(new MultiTask(0, owner, activity, em));
                break;
            case 1:
                owner.rewardLoader.getClass();
                // Interstitial first, tag 7; otherwise the full-screen video in
                // SingletonHolder.CACHE, tag 8, if its ad field is set.
                if (interstitialAdHolder.isAdValidFor(activity)) {
                    owner.rewardLoader.getClass();
                    Observable.create(new InterstitialAdSubscriber(interstitialAdHolder, activity, 0)).subscribe(new EmitterConsumer(owner, em, activity, 7));
                } else {
                    owner.splashLoader.getClass();
                    ShimmerAdBuilder shimmerAdBuilder = SingletonHolder.CACHE;
                    if (shimmerAdBuilder.fullScreenVideoAd != null) {
                        owner.splashLoader.getClass();
                        Observable.create(new FullScreenVideoSubscriber(shimmerAdBuilder, activity, 0)).subscribe(new EmitterConsumer(owner, em, activity, 8));
                    } else {
                        AdSlot2 slotProxy = owner.fullScreenLoader.pointStore;
                        slotProxy.getClass();
                        boolean slotReady = false;
                        // The slot counts as ready only when the activity is alive, its hashCode
                        // equals the stored activityHash and the ad list is non-empty; a different
                        // Activity instance normally has a different hash, so its slot is skipped.
                        if (ActivityUtil.isAlive(activity) && activity.hashCode() == slotProxy.activityHash && !ListUtils.isEmptyCollection(slotProxy.ads)) {
                            slotReady = true;
                        }

                        if (slotReady) {
                            slotProxy = owner.fullScreenLoader.pointStore;
                            slotProxy.getClass();
                            Observable.create(new AdSubscriber(slotProxy, activity, 0)).subscribe(new EmitterConsumer(owner, em, activity, 9));
                        } else if (owner.bannerLoader.fullVideoBottom.isAvailable(activity)) {
                            FMFullVideo fullScreenVideo = owner.bannerLoader.fullVideoBottom;
                            fullScreenVideo.getClass();
                            Observable.create(new FullVideoSubscribe(fullScreenVideo, activity, 0)).subscribe(new ResultForwarder(em, 2));
                        }
                    }
                }
                break;
            case 2:
                owner.splashLoader.getClass();
                FullScreenAdBuilder fullScreenAdBuilder = SecondaryInstanceHolder.instance;
                // Order for kind 2: loaded builder with an ad (tag 4), interstitial from
                // AdConfigHolder (tag 5), colorStore list (tag 6), then the top FM video forwarded
                // with tag 1.
                if (fullScreenAdBuilder.loaded && fullScreenAdBuilder.ad != null) {
                    owner.splashLoader.getClass();
                    Observable.create(new AdShowSubscriber(fullScreenAdBuilder, activity, 0)).subscribe(new EmitterConsumer(owner, em, activity, 4));
                } else {
                    owner.rewardLoader.getClass();
                    InterstitialAdHolder secondInterstitialHolder = AdConfigHolder.INSTANCE;
                    if (secondInterstitialHolder.isAdValidFor(activity)) {
                        owner.rewardLoader.getClass();
                        Observable.create(new InterstitialAdSubscriber(secondInterstitialHolder, activity, 0)).subscribe(new EmitterConsumer(owner, em, activity, 5));
                    } else {
                        AdList adList = owner.fullScreenLoader.colorStore;
                        adList.getClass();
                        boolean listReady = false;
                        // Same readiness rule as the point store, but the activity hash is
                        // compared with adIndex and the list must hold at least one enabled ad per
                        // AdList.hasEnabledAd.
                        if (ActivityUtil.isAlive(activity) && activity.hashCode() == adList.adIndex && AdList.hasEnabledAd(adList.ads)) {
                            listReady = true;
                        }

                        if (listReady) {
                            adList = owner.fullScreenLoader.colorStore;
                            adList.getClass();
                            Observable.create(new FullScreenAdSubscriber2(adList, activity, 0)).subscribe(new EmitterConsumer(owner, em, activity, 6));
                        } else if (owner.bannerLoader.fullVideoTop.isAvailable(activity)) {
                            FMFullVideo splashVideo = owner.bannerLoader.fullVideoTop;
                            splashVideo.getClass();
                            Observable.create(new FullVideoSource2(splashVideo, activity, 0)).subscribe(new ResultForwarder(em, 1));
                        }
                    }
                }
                break;
            case 3:
                owner.splashLoader.getClass();
                RewardShimmerBuilder rewardShimmerBuilder = ServiceHolder.instance;
                // Order for kind 3: loaded reward builder (tag 0), the RewardVideoAds holder (tag
                // 1), sizeStore (tag 2), then the middle FM video (tag 3).
                if (rewardShimmerBuilder.loaded && rewardShimmerBuilder.rewardVideoAd != null) {
                    owner.splashLoader.getClass();
                    Observable.create(new RewardVideoSubscriber2(rewardShimmerBuilder, activity, 0)).subscribe(new EmitterConsumer(owner, em, activity, 0));
                } else {
                    owner.rewardLoader.getClass();
                    boolean rewardReady = false;
                    LiteAbstractAD rewardVideo;
                    // The holder must be loaded and its ad non-null and reporting isValid; the
                    // assignment inside the condition only happens once loaded is true.
                    if (rewardVideoHolder.loaded && (rewardVideo = rewardVideoHolder.rewardVideo) != null && rewardVideo.isValid()) {
                        rewardReady = true;
                    }

                    if (rewardReady) {
                        // The emitter is stored on the owner only in this branch, before
                        // subscribing, so the owner can reach it while this reward video runs.
                        owner.emitter = em;
                        owner.rewardLoader.getClass();
                        Observable.create(new RewardVideoSubscriber(rewardVideoHolder, 1)).subscribe(new EmitterConsumer(owner, em, activity, 1));
                    } else {
                        AdHelper adHelper = owner.fullScreenLoader.sizeStore;
                        adHelper.getClass();
                        boolean helperReady = false;
                        if (ActivityUtil.isAlive(activity) && activity.hashCode() == adHelper.selectedIndex && AdHelper.hasEnabledAd(adHelper.ads)) {
                            helperReady = true;
                        }

                        if (helperReady) {
                            adHelper = owner.fullScreenLoader.sizeStore;
                            adHelper.getClass();
                            Observable.create(new RewardAdSubscriber(adHelper, activity, 0)).subscribe(new EmitterConsumer(owner, em, activity, 2));
                        } else if (owner.bannerLoader.fullVideoMiddle.isAvailable(activity)) {
                            FMFullVideo rewardFullVideo = owner.bannerLoader.fullVideoMiddle;
                            rewardFullVideo.getClass();
                            Observable.create(new FullVideoSubscriber(rewardFullVideo, activity, 0)).subscribe(new EmitterConsumer(owner, em, activity, 3));
                        }
                    }
                }
                break;
            case 4:
                owner.getClass();
                // A null activity ends kind 4 at once with -1, before any flag is checked.
                if (activity == null) {
                    em.onNext(Integer.valueOf(-1));
                } else if (SystemProps.serviceBridge.isEnabled(1)) {
                    owner.rewardLoader.getClass();
                    Observable.create(new DeferredColorTask(interstitialAdHolder, activity, false, 8)).subscribe(new EmitterConsumer(owner, em, activity, 11));
                } else if (SystemProps.isEnabledFlag(1)) {
                    owner.splashLoader.getClass();
                    ShimmerAdBuilder shimmerAdSource = SingletonHolder.CACHE;
                    shimmerAdSource.getClass();
                    Observable.create(new ShimmerAdSource(shimmerAdSource, 0)).subscribe(new ResultConsumer6(owner, em, 0));
                } else if (SystemProps.isFeatureEnabled(1)) {
                    AdSlot2 slot = owner.fullScreenLoader.pointStore;
                    slot.getClass();
                    Observable.create(new DeferredColorTask(slot, activity, false, 6)).subscribe(new ResultForwarder(em, 6));
                } else if (SystemProps.serviceBridge.isSupported(1)) {
                    owner.bannerLoader.fullVideoBottom.load(activity, false).subscribe(new EmitterConsumer(owner, em, activity, 12));
                } else {
                    SystemProps.serviceBridge.showOtherServiceFallback();
                }
                break;
            case 5:
                // Uses the three-argument EmitterConsumer constructor, which has no tag, unlike
                // every other branch.
                owner.loadFullScreenAd(activity).subscribe(new EmitterConsumer(owner, activity, em));
                break;
            default:
                owner.rewardLoader.getClass();
                // Reached for any kind outside 0 to 5, for example 6 or -1; mode 3 is passed and
                // the result is tagged 15.
                Observable.create(new RewardVideoSubscriber(rewardVideoHolder, 3)).subscribe(new EmitterConsumer(owner, em, activity, 15));
                break;
        }

    }
}
