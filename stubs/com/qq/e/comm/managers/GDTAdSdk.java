// Stand-in for the Tencent GDT ad SDK's GDTAdSdk: never starts, so no ad can load.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    /** Reports that the SDK could not start. */
    public static void start(OnStartListener listener) {
        listener.onStartFailed(new IllegalStateException("ad SDK not available"));
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
