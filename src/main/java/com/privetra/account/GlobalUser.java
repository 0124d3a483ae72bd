package com.privetra.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.ImageReader;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.privetra.info.InfoSp;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.ErrorLogger;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Process-wide state and helpers: the screen-capture reader, the upgrade-check event, and the
 * queue of statistics records that wait to be submitted (kept as [key, value] pairs in prefs).
 */
public final class GlobalUser {
    public static final GlobalUser instance = new GlobalUser();
    public static ImageReader imageReader;
    public static CallbackDispatcher callbackDispatcher;
    /**
     * Holds the application context in extra and its request config in value.
     */
    public static final NoSubscriberEvent subscriberEvent = new NoSubscriberEvent(ErrorLogger.appContext);

    private GlobalUser() {
    }

    /**
     * The stored records, oldest first. A missing or broken store gives an empty map.
     */
    public static synchronized InfoSp getRecordPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("record_pref", 0);
        return new InfoSp(prefs.getString("records", "[]"));
    }

    /**
     * Queues value under key; a record already under key is replaced.
     */
    public static synchronized void storeUser(Context context, String key, String value) {
        InfoSp records = getRecordPref(context);
        ((LinkedHashMap) records.store).put(key, value);
        save(context, records);
    }

    /**
     * Drops every queued record whose value was just submitted.
     */
    public static synchronized void storeSubmission(Context context, String value) {
        InfoSp records = getRecordPref(context);
        Iterator<Map.Entry> iterator = ((LinkedHashMap) records.store).entrySet().iterator();
        while (iterator.hasNext()) {
            Object current = iterator.next().getValue();
            if (value != null && value.equals(current)) {
                iterator.remove();
            }
        }
        save(context, records);
    }

    private static void save(Context context, InfoSp records) {
        context.getSharedPreferences("record_pref", 0).edit().putString("records", records.serialize()).apply();
    }

    /**
     * An image share of uri. With chooser the system picker is shown; without it the intent goes
     * straight to the default app.
     */
    public static Intent createIntent(Context context, Uri uri, boolean chooser) {
        if (uri != null && "file".equals(uri.getScheme())) {
            // A file Uri may not leave the app: it goes out through the app's FileProvider, as in
            // ColorsAppUtil.openFile.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return chooser ? Intent.createChooser(intent, null) : intent;
    }
}
