package com.privetra.support;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * One consumer for several streams, picked by kind. Kind 0 takes the error of a user sync, kind 1
 * the codes of a shown ad, and any other kind the answer to a permission request.
 */
public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;

    /**
     * The permission is asked once; nothing follows from the answer.
     */
    public ResultConsumer(int kind) {
        this.kind = kind;
        this.target = null;
    }

    /**
     * The start time of the request is not kept.
     */
    public ResultConsumer(int kind, long startTime, SplashAdHandler handler) {
        this.kind = kind;
        this.target = handler;
    }

    public ResultConsumer(int kind, long startTime, ObservableEmitter<Integer> emitter) {
        this.kind = kind;
        this.target = emitter;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                // A failed sync is recorded and ends the login as failed (2000), without a user.
                Throwable throwable = (Throwable) value;
                SystemProps.reportCrash(throwable);
                ((SplashAdHandler) this.target).onAccountResult(2000, null);
                return;
            }
            case 1:
                ((ObservableEmitter) this.target).onNext((Integer) value);
                return;
            default: {
                Boolean granted = (Boolean) value;
                return;
            }
        }
    }
}
