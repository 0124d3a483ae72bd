/*
 * Static helpers for the ad code: a connectivity check, a daily per-slot fetch counter stored as
 * JSON in shared preferences, a refresh hook, a result-event post and a countdown label. The
 * stored map goes from yyyyMMdd date to slot id to count, so each checkFetchLimit call both
 * records an attempt and reports whether the slot is over its limit.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privetra.ad.ShowRet;
import com.privetra.ad.Sp;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public abstract class AdUtils {

    public static final Gson GSON = new Gson();

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo;
        // The literal is the connectivity service name; the method returns false when the manager
        // is missing or no network is active.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Counts today's fetches for the slot, drops older days and reports whether the limit is exceeded.
    public static boolean checkFetchLimit(int i) {
        Context context = SystemProps.getContext();
        int showLimit = SystemProps.serviceBridge.getAdMaxCount(i);
        long currentTimeMillis = System.currentTimeMillis();
        String format = new SimpleDateFormat("yyyyMMdd", Locale.US).format(Long.valueOf(currentTimeMillis));
        String string = ((SharedPreferences) Sp.getInstance(context).target).getString("fetching_count", "");
        Gson gson = GSON;
        // Gson reads untyped JSON numbers as Double, hence the Double casts; an empty stored
        // string parses to null, which the next check replaces with an empty map.
        Map map = (Map) gson.fromJson(string, HashMap.class);
        if (map == null) {
            map = new HashMap();
        }
        Map map2 = (Map) map.get(format);
        if (map2 == null) {
            map2 = new HashMap();
        }
        Double d = (Double) map2.get(String.valueOf(i));
        if (d == null) {
            d = Double.valueOf(1.0d);
        } else {
            d = Double.valueOf(d.doubleValue() + 1.0d);
        }
        map2.put(String.valueOf(i), d);
        map.put(format, map2);
        // Dates are fixed-width yyyyMMdd, so string order matches day order; keys before today are
        // pruned and today's entry survives.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry == null || entry.getKey() == null || ((String) entry.getKey()).compareTo(format) < 0) {
                it.remove();
            }
        }
        String json = gson.toJson(map);
        ((SharedPreferences) Sp.getInstance(context).target).edit().putString("fetching_count", json).apply();
        // The count is saved before this check, so refused fetches still count: with a limit of 3
        // the fourth call stores 4 and returns true.
        if (d.doubleValue() > showLimit) {
            return true;
        }
        return false;
    }

    public static boolean prepareAd(int i) {
        SystemProps.serviceBridge.refresh();
        // Always true, whatever refresh does.
        return true;
    }

    public static void openResult(int i) {
        EventBuilder.post(i, ShowRet.class);
    }

    public static void setCountdownText(TextView textView, long j) {
        // Milliseconds are truncated to whole seconds, so 4999 ms shows as 4.
        textView.setText(String.format(SystemProps.getContext().getString(R.string.ad_countdown), Long.valueOf(j / 1000)));
    }
}
