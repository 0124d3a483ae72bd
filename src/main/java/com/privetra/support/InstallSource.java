package com.privetra.support;

import android.content.Context;

public abstract class InstallSource {
    public static int mode;

    /**
     * The package that installed this app, such as a store; "" when unknown or installed by hand.
     */
    public static String get(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
