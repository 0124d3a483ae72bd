/*
 * Handles the reply to the recommendation request. The JSON body is parsed into a Result wrapper.
 * An unparsable or empty body is ignored, and a reply without data shows a short "empty" toast.
 * Otherwise the data is passed to two background CallbackTasks, one holding this callback. Errors
 * are shown as a toast with the exception message.
 */
package com.privetra.colors.more.rec;

import android.content.Context;

import com.privetra.colors.R;
import com.privetra.colors.more.rec.server.ColorsRecImageResult;
import com.privetra.net.result.Result;
import com.privetra.support.CallbackTask;
import com.privetra.support.EventBuilder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.Toaster;
import com.privetra.rx.AsyncRunner;

/**
 * Callback to handle the response of request
 */
public final class RecImageCallback implements MessageErrorListener {
    public final Context context;
    public final RecImageActivity activity;

    public RecImageCallback(RecImageActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onMessage(final String result) {
        // The TypeToken subclass keeps the generic Result<ColorsRecImageResult> type available to
        // Gson at runtime, which a plain class literal would lose.
        Result<ColorsRecImageResult> message = EventBuilder.gson.fromJson(result,
                new ResultTypeToken(this).getType());
        // Gson yields null for a null or empty body, and the reply is then dropped without any
        // message.
        if (message == null) {
            return;
        }

        ColorsRecImageResult data = message.getData();
        if (data == null) {
            Toaster.showShortToastRes(R.string.rec_image_empty);
            return;
        }

        // The parsed data goes to one task with the context and to another with this callback.
        AsyncRunner.executeAsync(new CallbackTask(20, data, context),
                new CallbackTask(21, this, data), null);
    }

    @Override
    public final void onError(Throwable error) {
        Toaster.showShortToast(error.getMessage());
    }
}
