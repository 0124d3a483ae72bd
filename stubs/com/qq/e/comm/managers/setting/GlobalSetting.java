// Stand-in for the Tencent GDT ad SDK's GlobalSetting: the channel is accepted and not used.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {

    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
    }
}
