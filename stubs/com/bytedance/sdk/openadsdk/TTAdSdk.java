// Stand-in for the Pangle ad SDK's TTAdSdk: never starts, so no ad can load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    /** Reports that the SDK could not start. */
    public static void start(Callback callback) {
        callback.fail(-1, "ad SDK not available");
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
