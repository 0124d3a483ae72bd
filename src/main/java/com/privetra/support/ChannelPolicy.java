package com.privetra.support;

import android.content.Context;

import com.privetra.colors.ColorsAppUtil;

public abstract class ChannelPolicy {

    /**
     * A vendor channel's rule applies only to a build that the vendor's own store installed, so a
     * copy of that build from anywhere else gets nothing from it.
     */
    public static boolean allows(Context context) {
        String channel = ColorsAppUtil.getChannel();
        String store;
        if ("Vivo".equals(channel)) {
            store = "com.bbk.appstore";
        } else if ("Xiaomi".equals(channel)) {
            store = "com.xiaomi.market";
        } else if ("Huawei".equals(channel)) {
            store = "com.huawei.appmarket";
        } else {
            return false;
        }
        try {
            return store.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
