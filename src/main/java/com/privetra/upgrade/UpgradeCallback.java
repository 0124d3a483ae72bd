/*
 * Handles the reply of a version check: it parses the JSON into a Result holding a Version and
 * either launches BottomDialogActivity with that version or records the check time. The silent
 * flag suppresses the "latest version" and error toasts.
 */
package com.privetra.upgrade;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetra.net.result.Result;
import com.privetra.support.AppContext;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.ResultCodes;
import com.privetra.support.VersionChecker;

import java.lang.reflect.Type;

public final class UpgradeCallback implements MessageErrorListener {
    public final boolean silent;
    public final Context context;

    @Override
    public final void onMessage(String response) {
        final Type type = new TypeToken<Result<Version>>() {}.getType();
        final Result result = (new Gson()).fromJson(response, type);

        // A failure code records the check time with no toast, even when not silent.
        if (ResultCodes.isFailure(result.getCode())) {
            VersionChecker.recordCheckTime();
        } else {
            Version data = (Version) (result).getData();
            // Only a version with at least one URL counts as an upgrade; in that case the check
            // time is not recorded here.
            if (data != null && data.urls != null && data.urls.size() >= 1) {
                Context context = this.context;
                Intent intent = new Intent(context, BottomDialogActivity.class);
                intent.putExtra("new_version", data);
                // NEW_TASK lets the start succeed when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                if (!silent) {
                    Context context = this.context;
                    String string = context.getString(R.string.latest_version);
                    Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                }
                VersionChecker.recordCheckTime();
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        // Errors always record the check time; the toast uses AppContext.appContext rather than
        // the stored context and reads "Error:" followed by the throwable's toString.
        VersionChecker.recordCheckTime();
        if (!silent) {
            StringBuilder sb = new StringBuilder()
                    .append("Error:");
            Throwable e = throwable;

            Toast.makeText(AppContext.appContext, sb.append(e).toString()
                    , Toast.LENGTH_SHORT).show();
        }

    }

    public UpgradeCallback(boolean silent, Context context) {
        this.silent = silent;
        this.context = context;
    }
}
