/*
 * Receives the raw reply of a payment request and turns it into what the user sees. Three cases
 * take the same exit: a reply that does not parse to a result, a reply with a non-zero code, and
 * an error from the request. That exit shows an error toast, sends a local "pay_finish_action"
 * broadcast with a null "pay_param" and finishes the activity. A zero code instead saves the
 * returned product state, shows a success toast and runs the optional success action, leaving the
 * activity open.
 */
package com.privetra.money.account;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privetra.money.R;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.net.result.Result;
import com.privetra.support.BytesUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.Holder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.PayShareRunnable;
import com.privetra.support.Toaster;
import com.privetra.support.TraceLogger;
import com.privetra.colors.ProductAndVipResultType;

public final class PayResultCallback implements MessageErrorListener {

    public final Activity activity;

    public final Runnable onSuccess;

    public final String payTag;

    public PayResultCallback(Activity activity, PayShareRunnable onSuccess, String payTag) {
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.payTag = payTag;
    }

    @Override
    public final void onMessage(String string) {
        TraceLogger logger = Holder.instance;
        logger.writeLine("pqr1:" + Thread.currentThread() + ", ret:" + string);
        Result payResult = (Result) EventBuilder.gson.fromJson(string, (new ProductAndVipResultType()).getType());
        logger.writeLine("pqr1.1:" + payResult);
        Activity context = this.activity;

        if (payResult == null) {
            Toaster.showLongToastRes(R.string.pay_error);
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    (new Intent("pay_finish_action")).putExtra("pay_param", (String) null));
            context.finish();
            return;
        }

        if (payResult.getCode() != 0) {
            // handleErrorCode returning true means the code is dealt with there, so only the
            // code-and-message toast is skipped; the broadcast and finish still happen.
            if (!BytesUtils.handleErrorCode(payResult.getCode())) {
                Toaster.showLongToast(context.getString(R.string.pay_error) +
                        payResult.getCode() + "," + payResult.getMsg());
            }

            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    (new Intent("pay_finish_action")).putExtra("pay_param", (String) null));
            context.finish();
            return;
        }

        logger.writeLine("pqr1.2 will save");
        // Passing false stores the product instead of clearing the persisted copy, and saveProduct
        // carries over the previous left count.
        ProductManager.saveProduct((ProductAndVip) payResult.getData(), false);
        Toaster.showLongToastRes(R.string.pay_success);
        Runnable runnable = this.onSuccess;
        // The success action is optional; with null, only the save and the toast happen.
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onError(Throwable error) {
        TraceLogger logger = Holder.instance;
        logger.writeLine("pqr3:" + this.payTag);
        logger.writeLine(Log.getStackTraceString(error));
        Activity context = this.activity;
        // The throwable's string form is appended to the error text.
        Toaster.showLongToast(context.getString(R.string.pay_error) + error);

        LocalBroadcastManager.getInstance(context).sendBroadcast(
                (new Intent("pay_finish_action")).putExtra("pay_param", (String) null));
        context.finish();
    }
}
