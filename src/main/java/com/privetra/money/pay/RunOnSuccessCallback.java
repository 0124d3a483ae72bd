/*
 * Runs a stored action only when a server reply parses as a result with code 0; replies that fail
 * to parse, non-zero codes and request errors are all ignored without notice.
 */
package com.privetra.money.pay;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.privetra.net.result.Result;
import com.privetra.support.EventBuilder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.PayActionRunnable;

import java.lang.reflect.Type;

public final class RunOnSuccessCallback implements MessageErrorListener {

    public RunOnSuccessCallback(PayActionRunnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(Throwable error) {
    }

    @Override
    public final void onMessage(String string) {
        // Result<Object> accepts any data, since only the code is read.
        Type type = new TypeToken<Result<Object>>() {}.getType();
        Result result;
        try {
            result = (Result) EventBuilder.gson.fromJson(string, type);
        } catch (JsonParseException e) {
            return;
        }
        if (result != null && result.getCode() == 0) {
            this.callback.run();
        }

    }

    /**
     * Must not be null when a successful reply arrives, because it is run without a check.
     */
    public final Runnable callback;

}
