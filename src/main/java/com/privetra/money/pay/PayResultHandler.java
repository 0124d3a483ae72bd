package com.privetra.money.pay;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.privetra.net.result.Result;
import com.privetra.support.BytesUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.Holder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.MultiCallback;
import com.privetra.support.Toaster;
import com.privetra.support.WeChatHelper;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;

/**
 * Handles the reply to app/pay/wx/purcontract. Code 0 carries WeChat's contract page, which opens
 * in WeChat; the callback then hears true and pays by contract once the user is back. A refused
 * order makes the callback hear false, so the plain WeChat payment goes on.
 */
public final class PayResultHandler implements MessageErrorListener {
    public final PayActivity activity;
    public final MultiCallback callback;

    public PayResultHandler(PayActivity activity, MultiCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onMessage(String message) {
        Holder.instance.writeLine("purcontract:" + message);
        Result<String> result = EventBuilder.gson.fromJson(message, new TypeToken<Result<String>>() {
        }.getType());
        if (result == null) {
            Toaster.showLongToastRes(R.string.pay_error);
            return;
        }
        if (result.getCode() == 0 && !TextUtils.isEmpty(result.getData())) {
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = result.getData();
            WeChatHelper.getApi().sendReq(req);
            callback.onResult(true);
            return;
        }
        if (result.getCode() != 0 && !BytesUtils.handleErrorCode(result.getCode())) {
            Toaster.showLongToast(activity.getString(R.string.pay_error) + result.getCode() + "," + result.getMsg());
        }
        callback.onResult(false);
    }

    @Override
    public final void onError(Throwable error) {
        Toaster.showLongToast(activity.getString(R.string.pay_error) + error);
    }
}
