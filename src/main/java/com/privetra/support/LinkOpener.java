/*
 * Runnable that opens one of two fixed web pages in the given activity, adds that page's address
 * to the shared set, and posts a log tag naming the page.
 */
package com.privetra.support;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class LinkOpener implements Runnable {
    public final int kind;
    public final Set set;
    public final Activity activity;


    public LinkOpener(HashSet set, Activity activity, int kind) {
        this.kind = kind;
        this.set = set;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 opens the page logged as "Private"; any other kind falls to the default and opens
        // the one logged as "Agreement".
        switch (kind) {
            default:
                WebLinks.open(
                        activity, "https://app.example/app/user_agreement", false);
                // The set receives the same address that was opened, so callers can tell which
                // pages were shown.
                set.add("https://app.example/app/user_agreement");
                AppUtils.postLog("Agreement");
                break;

            case 0:
                WebLinks.open(
                        activity, "https://app.example/app/user_private", false);
                set.add("https://app.example/app/user_private");
                AppUtils.postLog("Private");
                break;

        }
    }
}
