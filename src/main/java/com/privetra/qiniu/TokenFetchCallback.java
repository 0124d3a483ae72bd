/*
 * Handles the reply to an upload-token request. The JSON message is parsed as a Result<String>,
 * and a success caches the token in shared preferences and restarts the upload. Failures not taken
 * by BytesUtils.handleErrorCode call release on the pending request data. The four constructor
 * values are kept only to resume or abandon that one upload.
 */
package com.privetra.qiniu;

import android.content.Context;
import android.content.SharedPreferences;

import com.privetra.net.result.Result;
import com.privetra.support.AudioPlayerHolder;
import com.privetra.support.BytesUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.QiniuUploader;
import com.privetra.support.Toaster;
import com.privetra.support.UploadRequestData;

public final class TokenFetchCallback implements MessageErrorListener {
    public final QiniuUploader uploader;
    public final UploadRequestData failureCallback;
    public final Context context;
    public final int uploadType;

    @Override
    public void onMessage(String message) {
        Result<String> result = EventBuilder.gson.fromJson(message,
                new ResultTypeToken(this).getType());
        // A null result, as Gson gives for an empty message, is treated as a missing token.
        if (result == null) {
            Toaster.showShortToast("Token Empty");
            failureCallback.release();
        } else {
            int code = result.getCode();
            if (code == 0) {
                String data = result.getData();
                Token token = new Token(result.getData());
                // Gson also writes the private creation time, so the value stored under
                // qiniu_token keeps that time alongside the token string.
                String tokenJson = EventBuilder.gson.toJson(token);
                SharedPreferences pref =
                        (SharedPreferences) AudioPlayerHolder.getInstance(context).value;
                pref.edit().putString("qiniu_token", tokenJson).apply();
                uploader.uploadWithRetry(context, failureCallback, uploadType);
            } else if (!BytesUtils.handleErrorCode(code)) {
                failureCallback.release();
                Toaster.showShortToast("Token code:" + code);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        failureCallback.release();
    }

    public TokenFetchCallback(int uploadType,
                              Context context,
                              QiniuUploader uploader,
                              UploadRequestData failureCallback) {
        this.uploader = uploader;
        this.failureCallback = failureCallback;
        this.context = context;
        this.uploadType = uploadType;
    }
}
