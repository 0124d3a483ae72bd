// Stand-in for the Umeng analytics SDK's MobclickAgent: keeps the events it is handed in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobclickAgent {

    /** The events handed over, in order, as "eventId=label" or "eventId=map". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + "=" + label);
    }

    public static void onEvent(Context context, String eventId, Map map) {
        events.add(eventId + "=" + map);
    }

    public enum PageMode {
        AUTO
    }
}
