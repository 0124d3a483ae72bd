/*
 * Turns splash ad outcomes into actions on SplashAdActivity. onResultCode records and reports a
 * result code, and finishes the activity unless the code is one of six listed values. onError
 * reports a fixed code, finishes the activity and passes the throwable to crash reporting.
 */
package com.privetra.support;

import com.privetra.ad.SplashAdActivity;

public final class SplashResultHandler implements ErrorCallback {
    public final SplashAdActivity activity;

    public SplashResultHandler(SplashAdActivity splashAdActivity, long j) {
        this.activity = splashAdActivity;
    }

    public final void onResultCode(Integer integer) {
        SplashAdActivity splashAdActivity = this.activity;
        // Unboxing a null Integer throws NullPointerException.
        int i = integer;
        AdUtils.openResult(i);
        long currentTimeMillis = System.currentTimeMillis();
        // These result codes keep the splash screen open.
        if (i == 30 || i == 11 || i == 21 || i == 301 || i == 27 || i == 26) {
        } else {
            // -1 is Activity.RESULT_OK, and the launching intent is returned as the result data.
            splashAdActivity.setResult(-1, splashAdActivity.getIntent());
            splashAdActivity.finish();
        }
        SplashAdActivity.reportShow(i);
    }

    @Override
    public final void onError(Throwable th) {
        SplashAdActivity splashAdActivity = this.activity;
        long currentTimeMillis = System.currentTimeMillis();
        SplashAdActivity.reportShow(1000000100);
        splashAdActivity.setResult(-1, splashAdActivity.getIntent());
        splashAdActivity.finish();
        SystemProps.reportCrash(th);
    }
}
