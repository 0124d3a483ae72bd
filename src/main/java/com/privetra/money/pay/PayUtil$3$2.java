/*
 * A string map built from a payment result status, with "msg" holding the raw status. For status
 * "6001" the message becomes the localized Alipay-canceled text, and a TextHolder("ali") is posted
 * on the bus, with any posting error swallowed.
 */
package com.privetra.money.pay;

import android.app.Activity;

import com.privetra.support.BusProvider;
import com.privetra.support.TextHolder;

import java.util.HashMap;

class PayUtil$3$2 extends HashMap<String, String> {
    final PayOrder payOrder;
    final String resultStatus;
    final Activity context;

    public PayUtil$3$2(PayOrder payOrder, String resultStatus, Activity context) {
        this.payOrder = payOrder;
        this.resultStatus = resultStatus;
        this.context = context;
        put("msg", resultStatus);
        if ("6001".equals(resultStatus)) {
            put("msg", context.getString(R.string.ali_pay_canceled));
            try {
                BusProvider.get().post(new TextHolder("ali"));
            } catch (Throwable ignore) {
            }
        }
    }
}
