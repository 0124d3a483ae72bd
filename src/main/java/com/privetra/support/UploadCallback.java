/*
 * An OkHttp callback for a trace upload: each outcome, a failure with its stack trace or a
 * response with its status code, becomes one line in Holder.instance's log, naming
 * client.uploadUrl.
 */
package com.privetra.support;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Writes the outcome of a trace upload to the trace log.
 */
public final class UploadCallback implements Callback {
    public final UploadClient client;

    public UploadCallback(UploadClient client) {
        this.client = client;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Holder.instance.writeLine("upload failed " + client.uploadUrl + " " + Log.getStackTraceString(e));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Holder.instance.writeLine("upload " + client.uploadUrl + " " + response.code());
        // The body is never read, so closing the response frees its connection.
        response.close();
    }
}
