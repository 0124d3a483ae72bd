package com.privetra.ad.bytedance;

import android.content.Context;

import com.alipay.sdk.m.b.b$b;
import com.alipay.sdk.m.c.b;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public final class CoreDownloadListener implements b, TTAppDownloadListener {

    /**
     * Shared with the download callbacks. onIdle clears it, so the next a() call reads the state
     * again. onDownloadActive sets it, which skips that read once initialized is true.
     */
    public boolean active=false;
    public static boolean enabled;
    public static boolean initialized;

    @Override
    public final String a(Context context) {
        // The state is read from the SDK only once
        if (!active || !CoreDownloadListener.initialized) {
            // These two fields are static and shared by every instance, while active belongs
            // to one instance.
            CoreDownloadListener.enabled = b$b.I.l(context.getApplicationContext());
            CoreDownloadListener.initialized = true;
            active = true;
        }
        if (!CoreDownloadListener.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // A disabled state yields null rather than an exception.
        if (!CoreDownloadListener.enabled) {
            return null;
        }
        if (!CoreDownloadListener.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return b$b.I.I(context.getApplicationContext());
    }

    @Override
    public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!active) {
            active = true;
        }
    }

    @Override
    public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        //已暂停的情况
    }

    @Override
    public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public final void onIdle() {
        active = false;
    }

    @Override
    public final void onInstalled(String fileName, String appName) {
    }

}
