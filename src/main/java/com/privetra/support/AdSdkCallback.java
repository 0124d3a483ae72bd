package com.privetra.support;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.shimmer.Shimmer$Builder;

/**
 * On a successful ad SDK start, sets the shared Shimmer$Builder.I flag and reports a tracking
 * event.
 */
public final class AdSdkCallback implements TTAdSdk.Callback {

    public final Flags owner;

    public AdSdkCallback(Flags owner, Context appContext) {
        this.owner = owner;
    }

    @Override
    public void fail(int code, String msg) {
        int state = Flags.state;
        Thread.currentThread();
        int level = Constants.logLevel;
    }

    @Override
    public void success() {
        int state = Flags.state;
        Thread.currentThread();
        int level = Constants.logLevel;
        System.currentTimeMillis();

        // Each ad builder marks the shared initialized flag
        if (!Shimmer$Builder.I) {
            Shimmer$Builder.I = true;
        }
        if (!Shimmer$Builder.I) {
            Shimmer$Builder.I = true;
        }
        if (!Shimmer$Builder.I) {
            Shimmer$Builder.I = true;
        }
        System.currentTimeMillis();
        AppUtils.trackAd(1000000051, "");
    }
}
