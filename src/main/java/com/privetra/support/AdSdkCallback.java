package com.privetra.support;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * On a successful ad SDK start, sets the shared ShimmerBuilderBase.I flag and reports a tracking
 * event.
 */
public final class AdSdkCallback implements TTAdSdk.Callback {

    public final Flags owner;

    public AdSdkCallback(Flags owner, Context appContext) {
        this.owner = owner;
    }

    @Override
    public void fail(int code, String msg) {
        Thread.currentThread();
    }

    @Override
    public void success() {
        Thread.currentThread();
        System.currentTimeMillis();

        // Each ad builder marks the shared initialized flag
        if (!ShimmerBuilderBase.I) {
            ShimmerBuilderBase.I = true;
        }
        if (!ShimmerBuilderBase.I) {
            ShimmerBuilderBase.I = true;
        }
        if (!ShimmerBuilderBase.I) {
            ShimmerBuilderBase.I = true;
        }
        System.currentTimeMillis();
        AppUtils.trackAd(1000000051, "");
    }
}
