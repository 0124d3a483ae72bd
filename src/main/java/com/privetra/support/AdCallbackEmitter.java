/*
 * Turns ad SDK, message and error callbacks into integer events, and can also throttle repeated
 * view clicks. Each constructor fills the four shared Object fields with different kinds of values
 * and sets type, so each method casts them back and expects the fields a matching constructor
 * filled. The ad constructors store an FMFullVideo, an Activity and an ObservableEmitter, and each
 * ad callback pushes a fixed code onto that emitter, such as 11 loaded, 21 shown, 22 closed, 24
 * error and 26 clicked. The Context constructor serves onMessage and onError(Throwable), and the
 * no-argument constructor serves isThrottled.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.View;

import com.privetra.ad.fm.FMFullVideo;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;

import io.reactivex.ObservableEmitter;

import java.util.concurrent.TimeUnit;

import pro.dxys.ad.listener.OnAdSdkDialogListener;
import pro.dxys.ad.listener.OnAdSdkFullScreenListener;
import pro.dxys.ad.listener.OnAdSdkRewardListener;

public final class AdCallbackEmitter implements OnAdSdkFullScreenListener, OnAdSdkDialogListener, OnAdSdkRewardListener, MessageErrorListener {
    /**
     * Mode tag 0 to 4, set by each constructor; the ad switches below emit the same code on every
     * branch, so it does not change what a subscriber receives.
     */
    public int type;
    public final long interval;
    public final Object contextRef;
    public final Object emitter;
    public final Object target;

    /**
     * Delegates to the no-argument constructor, so the result is a throttle instance; the int
     * argument is not read.
     */
    public AdCallbackEmitter(int i) {
        this();
        this.type = 3;
    }

    /**
     * Throttle mode: target holds the per-view-id timestamp map that isThrottled reads and fills,
     * and isThrottled takes its window as arguments rather than reading interval or emitter.
     */
    public AdCallbackEmitter() {
        this.type = 3;
        this.target = new SparseArray<>();
        this.interval = 500;
        this.emitter = TimeUnit.MILLISECONDS;
        this.contextRef = "Throttle";
    }

    public AdCallbackEmitter(FMFullVideo video, ObservableEmitter emitter, long time, Activity activity) {
        this.type = 1;
        this.target = video;
        this.emitter = emitter;
        this.interval = time;
        this.contextRef = activity;
    }

    public AdCallbackEmitter(FMFullVideo video, long time, Activity activity, ObservableEmitter emitter) {
        this.type = 0;
        this.target = video;
        this.interval = time;
        this.contextRef = activity;
        this.emitter = emitter;
    }

    public AdCallbackEmitter(FMFullVideo video, Activity activity, long time, ObservableEmitter emitter) {
        this.type = 2;
        this.target = video;
        this.contextRef = activity;
        this.interval = time;
        this.emitter = emitter;
    }

    /**
     * Fetch mode: interval is the fetch time onMessage saves, emitter an optional TextCallback and
     * target an optional ErrorCallback.
     */
    public AdCallbackEmitter(Context context, long fetchTime, TextCallback textCallback, ErrorCallback errorCallback) {
        this.type = 4;
        this.contextRef = context;
        this.interval = fetchTime;
        this.emitter = textCallback;
        this.target = errorCallback;
    }

    /**
     * Returns true when the same view id was accepted no more than the window ago, without
     * updating its time, so the window counts from the last accepted click. With 500 ms, a click
     * at 1000 is recorded, one at 1400 (gap 400) is throttled, and one at 1600 (gap 600) is
     * accepted and recorded. A null view is never throttled and records nothing; views sharing an
     * id share one timestamp.
     */
    public final boolean isThrottled(View view, long interval, TimeUnit timeUnit) {
        if (view == null) {
            return false;
        }
        int viewId = view.getId();
        SparseArray<Long> timestamps = (SparseArray<Long>) this.target;
        Long lastTime = timestamps.get(viewId);
        long currentTime = System.currentTimeMillis();
        long delayMs = TimeUnit.MILLISECONDS.convert(interval, timeUnit);

        if (lastTime != null) {
            long diff = currentTime - lastTime;
            if (diff <= delayMs) {
                lastTime.longValue();
                return true;
            }
        }

        timestamps.put(viewId, currentTime);
        return false;
    }

    @Override
    public final void onAdClose(boolean closed) {
        ((ObservableEmitter<Integer>) this.emitter).onNext(22);
    }

    /**
     * Stores the activity's hash on the video before emitting 11, so a subscriber reacting to 11
     * already sees it; onLoaded emits first and stores afterwards.
     */
    @Override
    public final void onAdLoad() {
        ((FMFullVideo) this.target).activityHash = ((Activity) this.contextRef).hashCode();
        ((ObservableEmitter<Integer>) this.emitter).onNext(11);
    }

    @Override
    public final void onLoaded() {
        switch (this.type) {
            default: {
                ((ObservableEmitter<Integer>) this.emitter).onNext(11);
                ((FMFullVideo) this.target).activityHash = ((Activity) this.contextRef).hashCode();
                break;
            }
            case 0: {
                ((ObservableEmitter<Integer>) this.emitter).onNext(11);
                ((FMFullVideo) this.target).activityHash = ((Activity) this.contextRef).hashCode();
                break;
            }
        }
    }

    @Override
    public final void onAdShow() {
        switch (this.type) {
            case 0:
            case 1:
                ((ObservableEmitter<Integer>) this.emitter).onNext(21);
                break;
            default: {
                ((ObservableEmitter<Integer>) this.emitter).onNext(21);
                break;
            }
        }
    }

    @Override
    public final void onAdClose() {
        switch (this.type) {
            case 0:
                ((ObservableEmitter<Integer>) this.emitter).onNext(22);
                break;
            default:
                ((ObservableEmitter<Integer>) this.emitter).onNext(22);
                break;
        }
    }

    @Override
    public final void onAdClick() {
        switch (this.type) {
            case 0:
                ((ObservableEmitter<Integer>) this.emitter).onNext(26);
                break;
            case 1:
                ((ObservableEmitter<Integer>) this.emitter).onNext(26);
                break;
            default:
                ((ObservableEmitter<Integer>) this.emitter).onNext(26);
                break;
        }
    }

    @Override
    public final void onError(String message) {
        switch (this.type) {
            case 0: {
                ((ObservableEmitter<Integer>) this.emitter).onNext(24);
                break;
            }
            case 1: {
                ((ObservableEmitter<Integer>) this.emitter).onNext(24);
                break;
            }
            default: {
                ((ObservableEmitter<Integer>) this.emitter).onNext(24);
                break;
            }
        }
    }

    @Override
    public final void onVideoComplete() {
        ((ObservableEmitter<Integer>) this.emitter).onNext(28);
    }

    @Override
    public final void onVideoCached() {
        switch (this.type) {
            case 0:
                ((ObservableEmitter<Integer>) this.emitter).onNext(31);
                break;
            default: {
                ((ObservableEmitter<Integer>) this.emitter).onNext(31);
                break;
            }
        }
    }

    @Override
    public final void onReward() {
        ((ObservableEmitter<Integer>) this.emitter).onNext(23);
    }

    /**
     * Hands the message to ProductManager, saves the constructor's fetch time under
     * last_fetch_pay_time, calls the TextCallback if present, then posts an EmptyHolder on the
     * event bus, where a failure is caught and not rethrown. contextRef must be a Context.
     */
    @Override
    public final void onMessage(String message) {
        ProductManager.fetchProductResult(message);
        SharedPreferences prefs = PayPrefs.get((Context) this.contextRef).prefs;
        prefs.edit().putLong("last_fetch_pay_time", this.interval).apply();
        if (this.emitter != null) {
            ((TextCallback) this.emitter).onText(message);
        }
        try {
            EventBus.getDefault().post(new EmptyHolder());
        } catch (Throwable throwable) {
            ProductAndVip product = ProductManager.currentProduct;
        }
    }

    /**
     * Passes the error on only when an ErrorCallback was given to the fetch constructor.
     */
    @Override
    public final void onError(Throwable error) {
        if (this.target != null) {
            ((ErrorCallback) this.target).onError(error);
        }
        ProductAndVip product = ProductManager.currentProduct;
    }
}
