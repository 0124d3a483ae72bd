/*
 * Handles a value delivered through ResultCallback in one of two ways, picked by the mode fixed at
 * construction. Mode 0 treats the value as a Uri and opens it with ColorsAppUtil.openFile. Any
 * other mode treats the host as a PayActivity and the value as a SafeJsonObject with a payment
 * outcome. A payment that was not canceled starts a new pay-info fetch, and a canceled one may
 * show the current product's reasons after a delay.
 */
package com.privetra.support;

import android.app.Activity;
import android.net.Uri;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.rx.AsyncRunner;

import java.util.List;

public final class ActivityCallback implements ResultCallback {
    public final int mode;
    public final Activity activity;

    @Override
    public final void onResult(final Object o) {
        switch (mode) {
            case 0: {
                ColorsAppUtil.openFile(activity, (Uri) o);
                break;
            }
            default: {
                final PayActivity payActivity = (PayActivity) activity;
                final SafeJsonObject content = (SafeJsonObject) o;
                AppUtils.logWithTime("payback");
                payActivity.needRefetchAfterPay = false;
                // When the result has no "canceled" value, the payment counts as not canceled, and
                // pay info is fetched again with a new PayActivityCallbacks handler.
                if (content.getString("canceled") == null) {
                    ProductManager.fetchPayInfo(payActivity, true, new PayActivityCallbacks(payActivity, 0), new ConditionChecker(5));
                } else {
                    final TextHolder label = new TextHolder("wxm");
                    final ProductAndVip product = ProductManager.currentProduct;
                    // With no current product, reasons is null and goes to the emptiness check as
                    // null.
                    final List<String> reasons = product == null ? null : product.getCpReasons();
                    if (!ListUtils.isEmptyCollection(reasons)) {
                        // The reasons task runs on the main thread 500 ms later, and only when
                        // there is at least one reason.
                        AsyncRunner.runOnMainDelayed(new MultiTask(payActivity, reasons, label), 500L);
                    }
                }
                break;
            }
        }
    }

    public ActivityCallback(final Activity activity, final int type) {
        mode = type;
        this.activity = activity;
    }
}
