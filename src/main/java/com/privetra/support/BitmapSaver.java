/*
 * Groups unrelated static helpers: writing a bitmap to a file, deriving a 24-character key from
 * the package name, building an app-store intent, formatting payment result strings, storing
 * preference values encrypted with that key, and turning org.json trees into plain lists and maps.
 * encryptPref and decryptPref share the key cached in cachedAppKey and also pass the preference
 * name to the cipher, so a value only round-trips when it is read back under the same name by the
 * same package. Both preference methods are synchronized on the class, so their reads and writes
 * run one at a time.
 */
package com.privetra.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BitmapSaver {
    public static boolean debugMode;
    public static PaymentSession payTask;
    /**
     * Filled lazily by getAppKey and kept for the life of the process; it is recomputed whenever
     * it is null or empty.
     */
    public static String cachedAppKey;
    public static MethodHolder firstLaunch;
    public static String fallbackUrl;
    public static final MethodHolder EMPTY_CONFIG = new MethodHolder(null, null, null);
    public static final int CODE_SUCCESS = 0;
    public static String logTag;

    public static String getCanceledMessage() {
        // Looks up the payment SDK's canceled status by its own code and formats it with an empty
        // result.
        com.alipay.sdk.m.l.c resultStatus = com.alipay.sdk.m.l.c.a(com.alipay.sdk.m.l.c.CANCELED.b());
        return formatResult(resultStatus.b(), resultStatus.a(), "");
    }

    public static void saveBitmap(File target, Bitmap.CompressFormat type, Bitmap bitmap) {
        // Parent directories are created first so the stream can open in a new folder; a failure
        // to open is rethrown as an unchecked exception.
        FileUtil.createFileWithParents(target);
        FileOutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Quality 90 applies to lossy formats; PNG ignores it. Errors on close are swallowed.
        bitmap.compress(type, 90, out);

        try {
            out.close();
        } catch (Throwable ignored) {
        }
        FileUtil.closeQuietly(out);
    }

    /**
     * Gets the key used by obfuscate.
     *
     * @param context the context used to get package name.
     * @return a key used for both obfuscating and deobfuscating
     */
    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(cachedAppKey)) {
            String packageName;
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable e) {
                ErrorLogger.logError(e);
                packageName = "";
            }
            // Padding with 28 '0' characters guarantees at least 24 characters, so substring never
            // throws: com.example.app (15 characters) gets nine zeros appended, while a name
            // longer than 24 characters is cut to its first 24.
            cachedAppKey = (packageName + "0000000000000000000000000000").substring(0, 24);
        }
        return cachedAppKey;
    }

    public static Intent buildMarketIntent(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            // A null or empty package name falls back to this app's own package.
            pkgName = context.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets callers start the intent from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + pkgName));

        List<ResolveInfo> activityList = context.getPackageManager().queryIntentActivities(
                intent, 0);
        // Returns null when no installed app can handle market links, so callers must check before
        // starting the intent.
        boolean hasHandler = activityList != null && activityList.size() > 0;
        if (hasHandler) {
            return intent;
        } else {
            return null;
        }
    }

    public static String formatResult(int statusCode, String resultCode, String returnValue) {
        // For example, formatResult(1, "m", "r") yields resultStatus={1};memo={m};result={r}.
        return "resultStatus={" + statusCode + "};"
                + "memo={" + resultCode + "};"
                + "result={" + returnValue + "}";
    }

    public static synchronized String decryptPref(Context context, com.alipay.sdk.m.w.a session, String key, String defaultValue) {
        String disorder = null;
        try {
            // When the key is absent, defaultValue is decoded and decrypted like a stored value
            // rather than being returned as is.
            String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
            if (!TextUtils.isEmpty(value)) {
                String type = BitmapSaver.getAppKey(context);
                try {
                    // The stored text is decoded by the SDK helper and then decrypted with the app
                    // key and the preference key; any failure leaves disorder null.
                    byte[] originKey = SystemProps.decryptDesede(type, key, com.alipay.sdk.m.p.a.Il(value));
                    disorder = new String(originKey);
                } catch (Exception ignored) {
                }
            }
            // A stored value that yields nothing after decryption is reported as a stat event
            // carrying the key and the raw value; null is still returned.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(disorder)) {
                String format = String.format("%s,%s", key, value);
                SystemProps.recordStatEvent(session, "cp", "TriDesEncryptError", format);
            }
        } catch (Exception ignored) {
            ErrorLogger.logError(ignored);
        }
        return disorder;
    }

    public static ArrayList<Object> jsonArrayToList(JSONArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        // A null array gives an empty list instead of an exception.
        if (array == null) {
            return list;
        }

        for (int i = 0; i < array.length(); ++i) {
            // Primitives and JSONObject.NULL entries are added unchanged; nested arrays and
            // objects are converted recursively, so the result holds no org.json containers.
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    public static synchronized void encryptPref(Context context, com.alipay.sdk.m.w.a session, String key, String value) {
        try {
            // 加密后存在SharedPreference中
            String encryptAppKey = getAppKey(context);
            String encryptValue = null;
            try {
                // A null value throws here and is caught, which leaves encryptValue null.
                byte[] stringBytes = value.getBytes();
                byte[] encrypt = SystemProps.encryptDesede(encryptAppKey, key, stringBytes);
                encryptValue = com.alipay.sdk.m.p.a.I(encrypt);
            } catch (Exception ignored) {
            }
            if (!TextUtils.isEmpty(value)
                    && TextUtils.isEmpty(encryptValue)) {
                String format = String.format("%s,%s", key, value);
                SystemProps.recordStatEvent(session, "cp", "TriDesDecryptError", format);
            }
            // A null encryptValue, from a null value or a failed encryption, makes putString
            // remove the key; apply writes in the background.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(key, encryptValue).apply();
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    public static HashMap<String, Object> jsonToMap(JSONObject jsonObject) throws JSONException {
        HashMap<String, Object> hashMap = new HashMap<>();
        Object value;
        if (jsonObject == null) {
            return hashMap;
        }
        if (jsonObject.keys() == null) {
            return hashMap;
        }

        Iterator<String> iterator = jsonObject.keys();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            // Entries with empty keys are dropped.
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            value = jsonObject.get(key);
            if (value == null) {
                continue;
            }

            // Nested arrays become lists and nested objects become maps through mutual recursion
            // with jsonArrayToList.
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject) value);
            }
            hashMap.put(key, value);
        }

        return hashMap;
    }
}
