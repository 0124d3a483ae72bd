/*
 * Drives ad loading through the TTAdSdk and the project's loader objects. init fills four loader
 * fields from static holders, then configures and starts the SDK and hands further setup to a
 * background runner. isReady checks whether all four fields are set, and calls init when they are
 * not. The load methods return Observables that do nothing until subscribed. Their source depends
 * on SystemProps.isDebugBuild() and on per-type flags checked in a fixed order. showAd and the
 * subscribe methods attach consumers to those Observables, and the subscribe methods forward
 * results into a caller's emitter.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.privetra.rx.AsyncRunner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdManager {
    public static final int STATE_IDLE = 0;
    public final StartupTask lock = new StartupTask(1);
    public AdSlots bannerLoader;
    public StoreHolder fullScreenLoader;
    public RewardAdProvider rewardLoader;
    public Flags splashLoader;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public ObservableEmitter emitter;

    /**
     * When isDebugBuild() is true the source is ProbeTask(17). Otherwise it is a DeferredColorTask
     * bound to this manager and the activity, with flag false and mode 0.
     */
    public final Observable loadSplashAd(Activity activity) {
        if (SystemProps.isDebugBuild()) {
            ProbeTask src = new ProbeTask(17);
            Observable result = Observable.create(src);
            return result;

        }
        DeferredColorTask src = new DeferredColorTask(this, activity, false, 0);
        Observable result = Observable.create(src);
        return result;
    }

    /**
     * Readiness means all four loader fields are non-null, and only init sets them here. The
     * service bridge is refreshed on every call. A not-ready result starts init on the app
     * context, so the first call returns false even though it triggers setup.
     */
    public final boolean isReady() {
        boolean ready = false;
        if (rewardLoader != null && splashLoader != null && bannerLoader != null && fullScreenLoader != null) {
            ready = true;
        }
        SystemProps.serviceBridge.refresh();
        if (!ready) {
            init(SystemProps.getContext());
        }
        return ready;
    }

    /**
     * loadFullScreenAd dereferences fullScreenLoader and bannerLoader without null checks, so on
     * that path init must already have run.
     */
    public final void init(Context context) {
        context.getApplicationContext();
        rewardLoader = RewardAdProviderHolder.INSTANCE;
        // The same helper instance is stored as splashLoader and passed to the AdSdkCallback given
        // to TTAdSdk.start.
        Flags helper = AdConstants.instance;
        splashLoader = helper;
        fullScreenLoader = FullScreenAdProviderHolder.INSTANCE;
        bannerLoader = Defaults4.INSTANCE;
        System.currentTimeMillis();
        TTAdConfig.Builder configBuilder = new TTAdConfig.Builder();

        String value = context.getString(R.string.ad_app_name);
        configBuilder.appName(value);

        // The app id is read from the service bridge, not from resources.
        String appId = SystemProps.serviceBridge.getAppId(2);
        configBuilder.appId(appId);
        configBuilder.useTextureView(true);
        configBuilder.allowShowNotify(true);
        configBuilder.debug(false);
        configBuilder.directDownloadNetworkType(4, 3);
        configBuilder.supportMultiProcess(false);

        TTAdConfig config = configBuilder.build();
        TTAdSdk.init(context, config);
        TTAdSdk.start(new AdSdkCallback(helper, context));
        System.currentTimeMillis();
        TTAdSdk.getAdManager().getSDKVersion();
        Thread.currentThread();
        // The remaining setup runs through AsyncRunner.runInBackground, so init can return before
        // that work finishes.
        TaskRunner runner = new TaskRunner(0, this, context);
        AsyncRunner.runInBackground(runner);
        String channel = "";
        AppUtils.trackAd(1000000051, channel);
    }

    /**
     * Returns true once a load has been subscribed for types 1 to 3. A type of -1, or
     * isDebugBuild() being true, returns false without loading. Any other type returns true only
     * for 1000, and nothing is subscribed in that case. Each case picks its source in this order:
     * isEnabledFlag, then isFeatureEnabled, else a plain AdLoader. Both consumers receive this
     * manager, startTime and a per-case code (case 1 passes 2, case 2 passes 1, case 3 passes 0).
     * For example, a type-2 failure reaches ThrowableConsumer with code 1.
     */
    public final boolean showAd(Activity activity, int adType, SplashResultHandler onSuccess, SplashResultHandler onFailure) {
        if (-1 == adType) {
            return false;
        }
        if (SystemProps.isDebugBuild()) {
            return false;
        }
        // startTime is taken before the source is built, and the same value goes to both
        // consumers.
        long startTime = System.currentTimeMillis();
        switch (adType) {
            case 1: {
                Observable videoAd;
                // The loaders come from the shared Constants3.helper instance, which need not be
                // this manager.
                AdManager adManager = Constants3.helper;
                if (SystemProps.isEnabledFlag(1)) {
                    TTAdNative adNative = BytedanceAdManager.adNative;
                    videoAd = Observable.create(new AdLoader(activity, 0));
                } else if (SystemProps.isFeatureEnabled(1)) {
                    AdSlot2 loader = adManager.fullScreenLoader.pointStore;
                    videoAd = Observable.create(new DeferredColorTask(loader, activity, true, 6));
                } else {
                    videoAd = Observable.create(new AdLoader(activity, 4));
                }
                ResultConsumer4 onSuccess_ = new ResultConsumer4(this, startTime, onSuccess, 2);
                ThrowableConsumer onFailure_ = new ThrowableConsumer(this, startTime, onFailure, 2);
                videoAd.subscribe(onSuccess_, onFailure_);
                return true;
            }
            case 2: {
                Observable interstitialAd;
                AdManager adManager = Constants3.helper;
                if (SystemProps.isEnabledFlag(2)) {
                    FullScreenAdBuilder loader = SecondaryInstanceHolder.instance;
                    interstitialAd = Observable.create(new DeferredColorTask(loader, true, activity));
                } else if (SystemProps.isFeatureEnabled(2)) {
                    AdList loader = adManager.fullScreenLoader.colorStore;
                    interstitialAd = Observable.create(new DeferredColorTask(loader, activity, true, 5));
                } else {
                    interstitialAd = Observable.create(new AdLoader(activity, 2));
                }
                ResultConsumer4 onSuccess_ = new ResultConsumer4(this, startTime, onSuccess, 1);
                ThrowableConsumer onFailure_ = new ThrowableConsumer(this, startTime, onFailure, 1);
                interstitialAd.subscribe(onSuccess_, onFailure_);
                return true;
            }
            case 3: {
                Observable fullScreenAd;
                AdManager adManager = Constants3.helper;
                if (SystemProps.isEnabledFlag(3)) {
                    TTAdNative adNative = BytedanceAdManager.adNative;
                    fullScreenAd = Observable.create(new AdLoader(activity, 1));
                } else if (SystemProps.isFeatureEnabled(3)) {
                    AdHelper loader = adManager.fullScreenLoader.sizeStore;
                    fullScreenAd = Observable.create(new DeferredColorTask(loader, activity, true, 7));
                } else {
                    fullScreenAd = Observable.create(new AdLoader(activity, 5));
                }
                ResultConsumer4 consumer = new ResultConsumer4(this, startTime, onSuccess, 0);
                ThrowableConsumer consumer_ = new ThrowableConsumer(this, startTime, onFailure, 0);
                fullScreenAd.subscribe(consumer, consumer_);
                return true;
            }
            default:
                return adType == 1000;
        }
    }

    /**
     * Debug builds emit from ProbeTask(16). Otherwise an AdLoadSubscriber bound to this manager
     * runs with mode 4.
     */
    public final Observable loadRewardAd(Activity activity) {
        if (SystemProps.isDebugBuild()) {
            ProbeTask src = new ProbeTask(16);
            Observable result = Observable.create(src);
            return result;
        }
        AdLoadSubscriber src = new AdLoadSubscriber(this, activity, 4);
        Observable result = Observable.create(src);
        return result;
    }

    /**
     * Precedence is fixed: debug ProbeTask, then serviceBridge.isEnabled(3), isEnabledFlag(3),
     * isFeatureEnabled(3), serviceBridge.isSupported(3), and finally the ServiceHolder loader. The
     * isSupported branch alone returns an Observable built by bannerLoader.fullVideoMiddle instead
     * of by Observable.create.
     */
    public final Observable loadFullScreenAd(Activity activity) {

        Observable result;

        if (SystemProps.isDebugBuild()) {
            ProbeTask src = new ProbeTask(18);
            result = Observable.create(src);
            return result;
        }
        if (SystemProps.serviceBridge.isEnabled(3)) {
            AdLoadSubscriber src = new AdLoadSubscriber(this, activity, 6);
            result = Observable.create(src);
            return result;
        }
        if (SystemProps.isEnabledFlag(3)) {
            RewardShimmerBuilder loader = ServiceHolder.instance;
            result = Observable.create(new RewardVideoSubscriber3(loader, 0));
        } else {
            if (SystemProps.isFeatureEnabled(3)) {
                AdHelper loader = this.fullScreenLoader.sizeStore;
                result = Observable.create(new DeferredColorTask(loader, activity, false, 7));
            } else {

                if (SystemProps.serviceBridge.isSupported(3)) {
                    result = bannerLoader.fullVideoMiddle.load(activity, false);
                } else {
                    RewardShimmerBuilder loader = ServiceHolder.instance;
                    result = Observable.create(new RewardVideoSubscriber3(loader, 0));
                }
            }
        }
        return result;
    }

    /**
     * Results pass through ResultForwarder into the caller's emitter and errors go to a
     * SwitchConsumer, both tagged 5. The reward and full-screen variants below use 4 and 3.
     */
    public final void subscribeSplash(Activity activity_, ObservableEmitter emitter) {
        Observable loadAd = loadSplashAd(activity_);
        ResultForwarder forwarder = new ResultForwarder(emitter, 5);
        SwitchConsumer consumer = new SwitchConsumer(5);
        loadAd.subscribe(forwarder, consumer);
    }

    public final void subscribeReward(Activity activity_, final ObservableEmitter emitter) {
        Observable loadAd = loadRewardAd(activity_);
        ResultForwarder forwarder = new ResultForwarder(emitter, 4);
        SwitchConsumer consumer = new SwitchConsumer(4);
        loadAd.subscribe(forwarder, consumer);
    }

    public final void subscribeFullScreen(Activity activity_, final ObservableEmitter emitter) {
        Observable loadAd = loadFullScreenAd(activity_);
        ResultForwarder forwarder = new ResultForwarder(emitter, 3);
        SwitchConsumer consumer = new SwitchConsumer(3);
        loadAd.subscribe(forwarder, consumer);
    }
}
