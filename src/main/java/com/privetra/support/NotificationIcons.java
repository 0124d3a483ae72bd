/*
 * Thin static wrappers over android.graphics.drawable.Icon and Notification.Action.Builder; each
 * forwards its arguments to one platform call and adds no checks.
 */
package com.privetra.support;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

/**
 * Icon styling and notification action helpers.
 */
public abstract class NotificationIcons {

    public static void setIconTintMode(Icon icon, PorterDuff.Mode mode) {
        icon.setTintMode(mode);
    }

    public static Drawable loadIconDrawable(Context context, Icon icon) {
        return icon.loadDrawable(context);
    }

    public static Notification.Action.Builder createActionBuilder(Icon icon, CharSequence text, PendingIntent intent) {
        return new Notification.Action.Builder(icon, text, intent);
    }

    /**
     * The order is swapped from the platform call: the resource id comes first here, the package
     * name second, and they are passed to Icon.createWithResource as package then id.
     */
    public static Icon createIconWithResource(int i, String s) {
        return Icon.createWithResource(s, i);
    }

    /**
     * Sets the tint color list of an icon.
     */
    public static void setIconTintList(Icon icon, ColorStateList color) {
        icon.setTintList(color);
    }

}
