/*
 * RxJava consumer that forwards an Integer result code to an optional SplashResultHandler. For
 * modes other than 0 and 1, it first passes the code to AdUtils.openResult.
 */
package com.privetra.support;

import io.reactivex.functions.Consumer;

public final class ResultConsumer4 implements Consumer {

    public final int mode;
    public final AdManager owner;
    public final SplashResultHandler callback;

    public ResultConsumer4(AdManager owner, long timestamp, SplashResultHandler callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        final int mode = this.mode;
        final SplashResultHandler callback = this.callback;
        switch (mode) {
            case 0: {
                Integer result;
                // The incoming value must be an Integer; any other type fails with
                // ClassCastException before the callback runs.
                result = (Integer) o;
                System.currentTimeMillis();
                // A null callback is allowed, and the result is then dropped.
                if (callback != null) {
                    callback.onResultCode(result);
                }
                break;
            }
            case 1: {
                Integer result;
                result = (Integer) o;
                System.currentTimeMillis();
                if (callback != null) {
                    callback.onResultCode(result);
                }
                break;
            }
            default: {
                Integer result;
                result = (Integer) o;
                // Only the default branch calls openResult, and it does so before the callback
                // sees the code.
                AdUtils.openResult(result);
                System.currentTimeMillis();
                if (callback != null) {
                    callback.onResultCode(result);
                }
                break;
            }
        }
    }
}
