/*
 * Turns the ad SDK's dialog and reward listener callbacks into an RxJava stream. Each callback
 * pushes one fixed Integer code into the ObservableEmitter held in emitter, so subscribers see ad
 * lifecycle events as numbers in the order the SDK fires them. The class keeps no state beyond its
 * constructor arguments, and it only calls onNext, never completing or erroring the stream itself.
 * Two pairs of callbacks share a code: onLoaded and onAdLoad both emit 11, and both onAdClose
 * overloads emit 22, so subscribers cannot tell which member of a pair fired.
 */
package com.privetra.support;

import io.reactivex.ObservableEmitter;

import pro.dxys.ad.listener.OnAdSdkDialogListener;
import pro.dxys.ad.listener.OnAdSdkRewardListener;

public final class AdEventForwarder implements OnAdSdkDialogListener, OnAdSdkRewardListener {
    public final int kind;
    /**
     * Typed as Object but cast to ObservableEmitter in every callback, so any other object makes
     * the first callback throw ClassCastException.
     */
    public final Object emitter;
    public final long time;

    /**
     * Arguments arrive as kind, time, emitter, which is not the order the fields are declared in.
     */
    public AdEventForwarder(int i, long j, Object obj) {
        this.kind = i;
        this.time = j;
        this.emitter = obj;
    }

    @Override
    public final void onAdClick() {
        // Every branch in this and the other callbacks emits the same code, so the value pushed
        // depends only on which callback fires, never on kind.
        switch (this.kind) {
            case 0:
                ((ObservableEmitter) this.emitter).onNext(26);
                return;
            default:
                ((ObservableEmitter) this.emitter).onNext(26);
                return;
        }
    }

    @Override
    public final void onAdClose(boolean z) {
        // The boolean argument is ignored: closing always emits 22, the same as the no-argument
        // overload.
        switch (this.kind) {
            case 0:
                ((ObservableEmitter) this.emitter).onNext(22);
                return;
            default:
                ((ObservableEmitter) this.emitter).onNext(22);
                return;
        }
    }

    @Override
    public final void onLoaded() {
        switch (this.kind) {
            case 0: {
                System.currentTimeMillis();
                ((ObservableEmitter) this.emitter).onNext(11);
                return;
            }
            default: {
                System.currentTimeMillis();
                ((ObservableEmitter) this.emitter).onNext(11);
                return;
            }
        }
    }

    @Override
    public final void onReward() {
        switch (this.kind) {
            case 0: {
                ((ObservableEmitter) this.emitter).onNext(23);
                return;
            }
            default: {
                ((ObservableEmitter) this.emitter).onNext(23);
                return;
            }
        }
    }

    @Override
    public final void onVideoCached() {
        switch (this.kind) {
            case 0: {
                System.currentTimeMillis();
                ((ObservableEmitter) this.emitter).onNext(31);
                return;
            }
            default: {
                System.currentTimeMillis();
                ((ObservableEmitter) this.emitter).onNext(31);
                return;
            }
        }
    }

    @Override
    public final void onAdClose() {
        switch (this.kind) {
            case 0:
                ((ObservableEmitter) this.emitter).onNext(22);
                return;
            default:
                ((ObservableEmitter) this.emitter).onNext(22);
                return;
        }
    }

    @Override
    public final void onVideoComplete() {
        switch (this.kind) {
            case 0:
                ((ObservableEmitter) this.emitter).onNext(28);
                return;
            default:
                ((ObservableEmitter) this.emitter).onNext(28);
                return;
        }
    }

    @Override
    public final void onError(String str) {
        // The SDK's error message is dropped, so subscribers receive only code 24 and cannot see
        // why the ad failed.
        switch (this.kind) {
            case 0: {
                ((ObservableEmitter) this.emitter).onNext(24);
                return;
            }
            default: {
                ((ObservableEmitter) this.emitter).onNext(24);
                return;
            }
        }
    }

    @Override
    public final void onAdLoad() {
        switch (this.kind) {
            case 0: {
                System.currentTimeMillis();
                ((ObservableEmitter) this.emitter).onNext(11);
                return;
            }
            default: {
                System.currentTimeMillis();
                ((ObservableEmitter) this.emitter).onNext(11);
                return;
            }
        }
    }

    @Override
    public final void onAdShow() {
        switch (this.kind) {
            case 0: {
                System.currentTimeMillis();
                ((ObservableEmitter) this.emitter).onNext(21);
                return;
            }
            default: {
                System.currentTimeMillis();
                ((ObservableEmitter) this.emitter).onNext(21);
                return;
            }
        }
    }
}
