package com.privetra.money.pay;

import android.content.Context;

import com.privetra.colors.ProductAndVipResultType;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.net.result.Result;
import com.privetra.support.BytesUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.Holder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.PayActivityCallbacks;
import com.privetra.support.Toaster;

/**
 * Handles the reply to the exchange code query. A valid code answers with the product and
 * membership after the exchange, which is saved; the pay screen then shows the server's message
 * and redraws its products. Codes 861 to 864 are the code's own errors.
 */
public final class CouponQueryCallback implements MessageErrorListener {
    public final Context context;
    public final String code;
    public final PayActivityCallbacks callbacks;

    public CouponQueryCallback(Context context, String code, PayActivityCallbacks callbacks) {
        this.context = context;
        this.code = code;
        this.callbacks = callbacks;
    }

    @Override
    public final void onMessage(String message) {
        Holder.instance.writeLine("coupon " + code + ":" + message);
        Result result = (Result) EventBuilder.gson.fromJson(message, new ProductAndVipResultType().getType());
        if (result == null) {
            return;
        }
        if (result.getCode() != 0) {
            if (!BytesUtils.handleErrorCode(result.getCode())) {
                Toaster.showLongToast(result.getCode() + "," + result.getMsg());
            }
            return;
        }
        // A reply without data leaves the saved product as it is.
        if (result.getData() != null) {
            ProductManager.saveProduct((ProductAndVip) result.getData(), false);
        }
        Toaster.showLongToast(result.getMsg());
        callbacks.onResult(2);
    }

    @Override
    public final void onError(Throwable error) {
        Toaster.showLongToast(context.getString(R.string.pay_error) + error);
    }
}
