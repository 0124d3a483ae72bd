/*
 * Rx consumer for the splash-ad flow. Kind 0 receives integer status codes, and any other kind
 * receives a failure Throwable. Every code is first passed to AdUtils.openResult and last to
 * SplashAdActivity.reportShow. Codes 30, 11, 21, 32 and 26 keep the splash open, and 21 and 30
 * also reveal the bottom bar. Any other code sets RESULT_OK with the activity's own intent and
 * finishes.
 */
package com.privetra.support;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.privetra.ad.SplashAdActivity;

import io.reactivex.functions.Consumer;

public final class SplashAdConsumer implements Consumer {
    public final int kind;
    public final SplashAdActivity activity;

    /**
     * startTime is accepted but not kept; only the activity and kind are stored.
     */
    public SplashAdConsumer(SplashAdActivity splashAdActivity, long startTime, int kind) {
        this.kind = kind;
        this.activity = splashAdActivity;
    }

    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                Integer num = (Integer) obj;
                AdUtils.openResult(num.intValue());
                // E.g. 24 finishes the splash, 11 keeps it open with no change on screen, and 21
                // keeps it open and shows the bottom bar.
                if (num.intValue() != 30 && num.intValue() != 11 && num.intValue() != 21 && num.intValue() != 32 && num.intValue() != 26) {
                    this.activity.setResult(-1, this.activity.getIntent());
                    this.activity.finish();
                } else if (num.intValue() == 21 || num.intValue() == 30) {
                    View findViewById = this.activity.findViewById(R.id.splash_bottom);
                    // The bar is revealed only once; if it is already VISIBLE, the shimmer is not
                    // set up again.
                    if (findViewById.getVisibility() != 0) {
                        findViewById.setVisibility(0);
                        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) this.activity.findViewById(R.id.splash_shimmer);
                        // An empty slogan hides the shimmer layout (GONE); otherwise shimmer
                        // starts with base alpha 0.5 and highlight alpha 0.7.
                        if (TextUtils.isEmpty(((TextView) this.activity.findViewById(R.id.splash_slogan)).getText().toString())) {
                            shimmerFrameLayout.setVisibility(8);
                        } else {
                            shimmerFrameLayout.setShimmer(new ShimmerBuilder().setBaseAlpha(0.5f).setHighlightAlpha(0.7f).build());
                            shimmerFrameLayout.startShimmer();
                        }
                    }
                }
                // Reached for every code, whether the activity finished or stayed open.
                SplashAdActivity.reportShow(num.intValue());
                return;
            }
            default: {
                // Loading failed: report it and close the splash screen
                Throwable throwable = (Throwable) obj;
                // The failure code is reported before the activity closes, and the throwable is
                // handed to ErrorReporter last.
                SplashAdActivity.reportShow(1000000100);
                this.activity.setResult(-1, this.activity.getIntent());
                this.activity.finish();
                ErrorReporter.report(throwable);
                return;
            }
        }
    }
}
