/*
 * Forwards each integer result to an RxJava emitter. When the value is 11, it runs the owner's
 * lock task only while the owner is not yet initialized, then marks the owner initialized.
 */
package com.privetra.support;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ResultConsumer6 implements Consumer {
    public final ObservableEmitter emitter;
    public final AdManager owner;
    public final int mode;

    public ResultConsumer6(AdManager adManager, ObservableEmitter observableEmitter, int i) {
        mode = i;
        owner = adManager;
        emitter = observableEmitter;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
            case 1:
            default:
                // All three labels share one body, so mode has no effect; a non-Integer argument
                // throws ClassCastException.
                final Integer num = (Integer) obj;
                // A null owner throws here, before anything is emitted.
                owner.getClass();
                emitter.onNext(num);
                if (11 == num.intValue()) {
                    // This check stops lock from running again on later 11 values.
                    if (!owner.initialized.get()) {
                        owner.lock.run();
                    }
                    owner.initialized.set(true);
                    return;
                }
                return;
        }
    }
}
