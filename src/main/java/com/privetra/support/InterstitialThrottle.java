/*
 * Counts interactions per activity in a static map keyed by the activity's string form. On every
 * interval-th interaction it may show an interstitial ad through Constants3.helper.
 */
package com.privetra.support;

import com.privetra.activity.AnimateActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;

import java.util.HashMap;

public abstract class InterstitialThrottle {
    public static final HashMap interactionCounts = new HashMap();

    public static void maybeShowInterstitial(AnimateActivity act) {
        String key = "interaction_" + act;
        HashMap map = interactionCounts;

        Integer count = (Integer) map.get(key);
        int newCount = (count == null) ? 1 : (count + 1);
        map.put(key, newCount);

        int interval;
        ProductAndVip currContext = ProductManager.currentProduct;
        if (currContext != null) {
            // The interval comes from the current product for ad type 22, or 3 without a product;
            // values below 1 become Integer.MAX_VALUE so the modulo below never divides by zero.
            interval = currContext.adInterval(22);
        } else {
            interval = 3;
        }
        if (interval < 1) {
            interval = Integer.MAX_VALUE;
        }

        // With interval 3, an ad is considered only on counts 3, 6, 9 and so on.
        if (newCount % interval != 0) {
            return;
        }

        // The ad shows only when the audit tag is present, the paywall check is true, ads are not
        // removed and the fetch limit for type 22 is not reached; errors while showing are
        // swallowed.
        boolean shouldShow = !ProductManager.hasAuditTag()
                || !ProductManager.shouldShowPaywall()
                || ColorFavorites.isAdRemoved(ErrorLogger.appContext);

        if (!shouldShow && !AdUtils.checkFetchLimit(22)) {
            try {
                Constants3.helper.showAd(act, 1, null, null);
            } catch (Throwable ignored) {
                // ignored
            }
        }
    }
}
