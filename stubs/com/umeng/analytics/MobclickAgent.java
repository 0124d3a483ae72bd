// Stand-in for the Umeng analytics SDK's MobclickAgent: accepts events and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map map) {
    }

    public enum PageMode {
        AUTO
    }
}
