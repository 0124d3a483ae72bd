// Stand-in for the Umeng analytics SDK's UMConfigure: keeps the channel, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static String sChannel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        sChannel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sChannel = channel;
    }
}
