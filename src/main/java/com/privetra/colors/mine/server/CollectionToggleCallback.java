/*
 * Receives the server reply to a collection toggle sent by CollectionToggleTask and reports the
 * outcome to the BooleanCallback. Each path through onMessage and onError calls callback.onResult
 * once: false for a null parse, a non-zero code or a transport error, and true for code 0. After a
 * success, an item of type 1010 with a non-empty ipAddress also has the file behind that string
 * uploaded through SharedHolder4. The upload is keyed by the id the server returned in
 * ColorsCollectionToggleResult.
 */
package com.privetra.colors.mine.server;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.privetra.colors.R;
import com.privetra.net.result.Result;
import com.privetra.support.ErrorLogger;
import com.privetra.support.BooleanCallback;
import com.privetra.support.EventBuilder;
import com.privetra.support.FileUtil;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.PayCallback;
import com.privetra.support.BytesUtils;
import com.privetra.support.SharedHolder4;
import com.privetra.support.UploadParams;
import com.privetra.support.UploadRequestData;
import com.privetra.support.Toaster;

import java.io.File;

public final class CollectionToggleCallback implements MessageErrorListener {
    public final Context context;
    public final BooleanCallback callback;
    /**
     * The item that was toggled; its type and ipAddress decide whether an upload follows a
     * success.
     */
    public final PayCallback request;

    public CollectionToggleCallback(Context context, BooleanCallback callback, PayCallback request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String response) {
        Result<ColorsCollectionToggleResult> result =
                EventBuilder.gson.fromJson(response,
                        new TypeToken<Result<ColorsCollectionToggleResult>>() {
                        }.getType()
                );
        if (result == null) {
            callback.onResult(false);
            return;
        }
        if (result.getCode() == 0) {
            // The result is reported before any upload starts, so the caller is not held up by the
            // upload.
            callback.onResult(true);

            PayCallback item = request;
            if (item.type != 1010) {
                return;
            }
            /*
              Upload the local image of the item under the id returned by the server.
             */
            final ColorsCollectionToggleResult result1 = result.getData();
            if (result1 == null) {
                return;
            }
            final String photo = item.ipAddress;
            if (TextUtils.isEmpty(photo)) {
                return;
            }
            // The server-assigned id ties the uploaded file to the stored collection entry.
            final long colorId = result1.getId();
            Uri tempUri = Uri.parse(photo);
            File file = FileUtil.getFileFromUri(ErrorLogger.appContext, tempUri);
            // A file that FileUtil rejects as empty is skipped with no upload and no error report;
            // the callback has already received true.
            if (FileUtil.isNonEmptyFile(file)) {
                FileUtil.readableFileSize(file);
                final UploadParams params = new UploadParams(2, colorId, file);
                final UploadRequestData requestData = new UploadRequestData(file, params);
                SharedHolder4.instance.uploadWithRetry(context, requestData, 2);
            }
        } else {
            // A toast appears only when handleErrorCode returns false; it joins the localized
            // text, the code and the data's string form, which is "null" when no data came back.
            if (!BytesUtils.handleErrorCode(result.getCode())) {
                String info = context.getString(R.string.error_operate_exception);
                Toaster.showShortToast(info + result.getCode() + result.getData());
            }
            callback.onResult(false);
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Transport failures show the throwable's string form in a toast and count as a failed
        // toggle.
        String message = "Error:" + error;
        Toaster.showShortToast(message);
        callback.onResult(false);
    }
}
