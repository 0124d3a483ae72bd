/*
 * Sends analytics events to Umeng's MobclickAgent, but only while the static enabled flag is set.
 * Map events are sent only when the map is non-null and non-empty.
 */
package com.privetra.support;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsHelper {

    /**
     * This static boolean starts false, so nothing is sent until other code sets it to true.
     */
    public static boolean enabled;

    public static void logEvent(Context context, String event, String label) {
        if (enabled) {
            MobclickAgent.onEvent(context, event, label);
            new HashMap<String, String>().put(event, label);
        }
    }

    public static void logEventMap(Context context, String event, Map map) {
        if (enabled) {
            if (map != null && !map.isEmpty()) {
                MobclickAgent.onEvent(context, event, map);
                new HashMap(map);
            }
        }
    }

}
