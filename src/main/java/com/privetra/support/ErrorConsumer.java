/*
 * Handles a failed request. If a config is given, it may schedule a delayed startup task and
 * passes the error to the config's listener. In every case the error is logged with the request
 * code, the data and the start time.
 */
package com.privetra.support;

import android.content.Context;
import android.os.Handler;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {
    public final ActionConfig config;
    public final Context context;
    public final int requestCode;
    public final Object data;
    public final long startTime;

    public ErrorConsumer(ActionConfig config, Context context, int requestCode, String network, Object data, long startTime) {
        this.config = config;
        this.context = context;
        this.requestCode = requestCode;
        this.data = data;
        this.startTime = startTime;
    }

    @Override
    public void accept( Throwable e) {
        if (config != null) {
            // new Handler() binds to the calling thread's Looper, so accept must run on a thread
            // that has one. StartupTaskRunnable with code 8 then runs 500 ms later.
            if (!config.enabled) {
                new Handler().postDelayed(new StartupTaskRunnable(config.context, 8), 500);
            }
            MessageErrorListener listener = config.listener;
            if(listener!=null) listener.onError(e);
        }
        // Logging runs even when config is null, so every failure is recorded.
        NetworkHelper.logApiError(context, requestCode, data, e, startTime);
    }
}
