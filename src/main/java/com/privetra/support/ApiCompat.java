/*
 * Groups one-line static wrappers around framework calls on MenuItem, Notification.Builder,
 * JobWorkItem and JobScheduler, plus an empty doNothing method. Each wrapper passes its arguments
 * unchanged to exactly one framework method or constructor and adds no checks of its own. None of
 * them looks at the platform version, so the caller has to check it before using any of them. The
 * methods share no state and can be called in any order.
 */
package com.privetra.support;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public abstract class ApiCompat {
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void setIconTintList(final MenuItem menuItem, final ColorStateList list) {
        menuItem.setIconTintList(list);
    }

    public static void setIconTintMode(final MenuItem menuItem, final PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    public static void setNumericShortcut(final MenuItem menuItem, final char c, final int n) {
        menuItem.setNumericShortcut(c, n);
    }

    public static void setAlphabeticShortcut(final MenuItem menuItem, final char c, final int n) {
        menuItem.setAlphabeticShortcut(c, n);
    }

    /**
     * Arguments go straight through in this order: c is the numeric shortcut, c2 the alphabetic
     * one, and n and n2 are their modifier masks.
     */
    public static void setShortcut(final MenuItem menuItem, final char c, final char c2, final int n, final int n2) {
        menuItem.setShortcut(c, c2, n, n2);
    }

    public static void setContentDescription(final MenuItem menuItem, final CharSequence contentDescription) {
        menuItem.setContentDescription(contentDescription);
    }

    public static void setTooltipText(final MenuItem menuItem, final CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }

    /**
     * The string is passed to the builder as its notification channel id.
     */
    public static Notification.Builder newNotificationBuilder(final Context context, final String s) {
        return new Notification.Builder(context, s);
    }

    public static void setGroupAlertBehavior(final Notification.Builder builder, final int groupAlertBehavior) {
        builder.setGroupAlertBehavior(groupAlertBehavior);
    }

    public static void setColorized(final Notification.Builder builder, final boolean colorized) {
        builder.setColorized(colorized);
    }

    public static JobWorkItem newJobWorkItem(final Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void enqueueWork(final JobScheduler jobScheduler, final JobInfo jobInfo, final JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
