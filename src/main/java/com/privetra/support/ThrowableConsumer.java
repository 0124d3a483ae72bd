/*
 * An RxJava consumer that hands the Throwable it receives to the ErrorCallback it was built with,
 * and does nothing when that callback is null. The three kind branches, for 0, 1 and any other
 * value, run identical steps, so kind never changes the outcome.
 */
package com.privetra.support;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer {

    public final int kind;
    public final AdManager owner;
    public final ErrorCallback callback;

    /**
     * The long argument is not kept; only kind, owner and the handler are stored, with the handler
     * stored as the error callback.
     */
    public ThrowableConsumer(AdManager owner, long l, SplashResultHandler splashResultHandler, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = splashResultHandler;
    }

    @Override
    public final void accept(Object o) {
        final int kind = this.kind;
        final ErrorCallback errorCallback = this.callback;
        final AdManager adManager = this.owner;
        switch (kind) {
            case 0x0: {
                // The cast expects this consumer to receive only errors; any value that is not a
                // Throwable throws ClassCastException.
                final Throwable throwable = (Throwable) o;
                // Calling getClass() makes a null owner fail here with a NullPointerException,
                // before the callback is reached.
                adManager.getClass();
                final long time = System.currentTimeMillis();
                if (errorCallback != null) {
                    errorCallback.onError(throwable);
                    return;
                }
                return;
            }
            case 0x1: {
                final Throwable throwable = (Throwable) o;
                adManager.getClass();
                final long time = System.currentTimeMillis();
                if (errorCallback != null) {
                    errorCallback.onError(throwable);
                    return;
                }
                return;
            }
            default: {
                final Throwable throwable = (Throwable) o;
                adManager.getClass();
                final long time = System.currentTimeMillis();
                if (errorCallback != null) {
                    errorCallback.onError(throwable);
                    return;
                }
            }
        }
    }

}
