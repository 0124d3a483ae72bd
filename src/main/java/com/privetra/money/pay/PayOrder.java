package com.privetra.money.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.privetra.account.AppHelper;
import com.privetra.alipay.PayResult;
import com.privetra.net.result.Result;
import com.privetra.support.BytesUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.Holder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.MultiTask;
import com.privetra.support.OverlayHelper;
import com.privetra.support.PayActionRunnable;
import com.privetra.support.TaskRunner;
import com.privetra.support.Toaster;
import com.privetra.support.WeChatHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to the unified order of goPay. Code 0 marks the order as placed through
 * callback and hands the order to the pay app: Alipay's order string to PayTask (through
 * MultiTask, which brings the outcome back to onAlipayResult), WeChat's pay parameters to
 * WeChatHelper. Nothing here grants a membership; only the server's order query does.
 */
public final class PayOrder implements MessageErrorListener {
    public final PayActivity activity;
    public final boolean isAli;
    public final TaskRunner callback;

    public PayOrder(PayActivity activity, boolean isAli, TaskRunner callback) {
        this.activity = activity;
        this.isAli = isAli;
        this.callback = callback;
    }

    /**
     * 9000 is paid, 8000 and 6004 may still turn out paid: all three ask the server about the
     * order, and the server's answer saves the membership and tells the pay screen. Any other
     * status is reported and shown; 6001 (cancelled) also offers the cancel reasons.
     */
    public static void onAlipayResult(PayOrder order, Result result, Activity activity, PayResult payResult) {
        String status = payResult.resultStatus;
        Holder.instance.writeLine("alipay:" + payResult);
        if ("9000".equals(status) || "8000".equals(status) || "6004".equals(status)) {
            String orderId = tradeNo(payResult.result, (String) result.getData());
            if (!TextUtils.isEmpty(orderId)) {
                AppHelper.queryPayOrder(activity, true, orderId, new PayActionRunnable(order.activity, 5));
                return;
            }
        }
        PayUtil$3$2 report = new PayUtil$3$2(order, status, activity);
        OverlayHelper.report(report);
        Toaster.showLongToast("6001".equals(status) ? report.get("msg") : activity.getString(R.string.pay_error) + report.get("msg"));
    }

    /**
     * The merchant's order number: from Alipay's signed answer when it has one, else from the
     * biz_content of the order string that was paid. Null when neither holds it.
     */
    static String tradeNo(String answer, String orderString) {
        try {
            if (!TextUtils.isEmpty(answer)) {
                JSONObject response = new JSONObject(answer).optJSONObject("alipay_trade_app_pay_response");
                if (response != null && !TextUtils.isEmpty(response.optString("out_trade_no"))) {
                    return response.optString("out_trade_no");
                }
            }
            if (!TextUtils.isEmpty(orderString)) {
                for (String part : orderString.split("&")) {
                    if (part.startsWith("biz_content=")) {
                        String content = URLDecoder.decode(part.substring("biz_content=".length()), "UTF-8");
                        String tradeNo = new JSONObject(content).optString("out_trade_no");
                        return TextUtils.isEmpty(tradeNo) ? null : tradeNo;
                    }
                }
            }
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            Holder.instance.writeLine("tradeNo:" + e);
        }
        return null;
    }

    @Override
    public final void onMessage(String message) {
        Holder.instance.writeLine("unified:" + message);
        Result<String> result = EventBuilder.gson.fromJson(message, new TypeToken<Result<String>>() {
        }.getType());
        if (result == null) {
            Toaster.showLongToastRes(R.string.pay_error);
            return;
        }
        if (result.getCode() != 0) {
            if (!BytesUtils.handleErrorCode(result.getCode())) {
                Toaster.showLongToast(activity.getString(R.string.pay_error) + result.getCode() + "," + result.getMsg());
            }
            return;
        }
        callback.run();
        if (isAli) {
            // Any kind above 5 is MultiTask's pay branch.
            new MultiTask(6, this, activity, result).run();
            return;
        }
        try {
            WeChatHelper.payWithJson(result.getData());
        } catch (JSONException e) {
            Toaster.showLongToast(activity.getString(R.string.pay_error) + e);
        }
    }

    @Override
    public final void onError(Throwable error) {
        Toaster.showLongToast(activity.getString(R.string.pay_error) + error);
    }
}
