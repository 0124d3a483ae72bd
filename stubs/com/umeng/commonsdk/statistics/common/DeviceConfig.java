// Stand-in for the Umeng analytics SDK's DeviceConfig: gives no device id.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public final class DeviceConfig {

    private DeviceConfig() {
    }

    /** Always empty: no OAID is read. */
    public static String getOaid(Context context) {
        return "";
    }
}
