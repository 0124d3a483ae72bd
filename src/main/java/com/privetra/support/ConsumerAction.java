/*
 * Implements an RxJava Consumer whose type field chooses what happens to the stored argument when
 * a value arrives. Type 0 releases an AudioPlayerHolder. Type 1 starts a background TaskDispatcher
 * when the received Boolean is true. Type 2 passes a received string to an ActionConfig's
 * listener, and any other type runs a stored Runnable. Types 0 and default ignore the received
 * value.
 */
package com.privetra.support;

import android.app.Activity;
import android.os.Handler;

import com.privetra.rx.AsyncRunner;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class ConsumerAction implements Consumer {
    public final int type;
    public final Object arg;

    public ConsumerAction(int i, Object obj) {
        this.type = i;
        this.arg = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        Object obj2 = this.arg;
        switch (i) {
            case 0:
                ((AudioPlayerHolder) obj2).release();
                return;
            case 1: {
                Activity activity = (Activity) obj2;
                Boolean granted = (Boolean) obj;
                if (granted) {
                    // Code 8 and the activity go to a TaskDispatcher run off the calling thread
                    // through AsyncRunner; false results do nothing.
                    AsyncRunner.runInBackground(new TaskDispatcher(8, activity));
                }
                return;
            }
            case 2: {
                ActionConfig actionConfig = (ActionConfig) obj2;
                String str = (String) obj;
                if (actionConfig == null) {
                    Functions.emptyConsumer();
                } else {
                    if (!actionConfig.enabled) {
                        // Only when the config is disabled, a StartupTaskRunnable with code 8 is
                        // posted 500 ms later on a Handler bound to the calling thread's Looper.
                        // The message below is still delivered at once.
                        new Handler().postDelayed(new StartupTaskRunnable(actionConfig.context, 8), 500L);
                    }
                    MessageErrorListener messageErrorListener = actionConfig.listener;
                    // A config without a listener drops the string silently.
                    if (messageErrorListener != null) {
                        messageErrorListener.onMessage(str);
                    }
                }
                return;
            }
            default: {
                // The stored argument must be a Runnable, and it runs on the thread that delivers
                // the value.
                Runnable runnable = (Runnable) obj2;
                runnable.run();
                return;
            }
        }
    }
}
