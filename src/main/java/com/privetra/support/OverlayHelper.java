package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alipay.sdk.m.k0.a;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.screen.FloatService;
import com.privetra.rx.AsyncRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Downloads and installs the upgrade package, walking its mirror list until one works; starts the
 * floating screen picker once screen capture is granted; and hands pay reports and log uploads on
 * to the app's analytics and log.
 */
public class OverlayHelper implements a {
    public static int STATE;
    public static int mode;
    public static int overlayState;

    /**
     * Tries the download urls in order, starting at index. The callback gets true once a
     * package is in place, and false when every url failed.
     */
    public final void tryLoad(Activity activity, List urls, String fileName, int index, BooleanCallback callback) {
        if (urls == null || index >= urls.size()) {
            callback.onResult(false);
            return;
        }
        // Shown while this url downloads; the install step dismisses it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("正在下载更新…").setCancelable(false).create();
        AppUtils.showSafely(dialog, "Download");
        FileCheckTask next = new FileCheckTask(this, callback, activity, urls, fileName, index);
        TaskSubscriber download = new TaskSubscriber(activity, fileName, (String) urls.get(index),
                new CallbackDispatcher(22, callback));
        TaskSubscriber install = new TaskSubscriber(new NoSubscriberEvent(0, dialog, null), next, activity,
                apkFile(activity, fileName).getAbsolutePath());
        AsyncRunner.executeAsync(download, install, null);
    }

    /**
     * Downloads url into the app's download folder under fileName and reports the progress in
     * percent. Returns the file, or null when the download failed.
     */
    public static File downloadApk(Activity activity, String fileName, String url, CallbackDispatcher progress) {
        File file = apkFile(activity, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            long total = connection.getContentLengthLong();
            ActivityHolder.prepareFile(file);
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    done += read;
                    // Without a length the progress stays unknown until the end.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        progress.onResult(percent);
                    }
                }
            }
            progress.onResult(100);
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Opens the system installer for the package, given by path or by its name in the download
     * folder. Returns false when there is no such file.
     */
    public static boolean installApk(Activity activity, String apk) {
        File file = new File(apk);
        if (!file.isAbsolute()) {
            file = apkFile(activity, apk);
        }
        if (!file.exists()) {
            return false;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        return true;
    }

    public static File apkFile(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir != null ? dir : context.getCacheDir(), fileName);
    }

    /**
     * Starts the floating picker with the screen-capture grant the entry screen received. From
     * then on the entry screen asks for the capture without its confirm dialog.
     */
    public static void handleResult(ColorEntryActivity activity, Intent data, int resultCode) {
        Intent intent = new Intent(activity, FloatService.class);
        intent.putExtra("result_code", resultCode);
        intent.putExtra("result_data", data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
        ColorPrefs.getInstance(activity).prefs.edit().putBoolean("hint_floating_recording", true).apply();
    }

    /**
     * Runs the report task off the main thread.
     */
    public static void execute(Runnable task) {
        AsyncRunner.runInBackground(task);
    }

    /**
     * Logs a pay result under the pay page's analytics event.
     */
    public static void report(HashMap<String, String> params) {
        AnalyticsHelper.logEventMap(ErrorLogger.appContext, "pay_page", params);
    }

    /**
     * Hands a log file's content to the app's log. Returns true once it has been handed on.
     */
    public final boolean upload(String content) {
        AppUtils.postLog(content);
        return true;
    }
}
