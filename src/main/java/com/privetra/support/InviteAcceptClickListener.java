package com.privetra.support;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.privetra.money.pay.PayActivity;
import com.privetra.w.input.XEditText;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Confirm button of the "I was invited" dialog: sends the inviter's code to app/invite/accept. The
 * reply's code is handled by NoSubscriberEvent.Ill, which closes the dialog and tells the pay
 * screen 2 on success.
 */
public final class InviteAcceptClickListener implements View.OnClickListener, MessageErrorListener {
    public final XEditText input;
    public final PayActivity activity;
    public final AlertDialog dialog;
    public final PayActivityCallbacks callback;

    public InviteAcceptClickListener(XEditText input, PayActivity activity, AlertDialog dialog, PayActivityCallbacks callback) {
        this.input = input;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        String code = input.getText() == null ? "" : input.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toaster.showShortToast("请填写邀请码");
            return;
        }
        NoSubscriberEvent server = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
        // A GET with the code in the path, as the exchange-code query sends its code.
        NetworkHelper.requestFirst(activity, server.appBaseUrl() + "invite/accept/" + code, 2310, code,
                ConfigValue.newActionConfig(activity, false, this));
    }

    @Override
    public final void onMessage(String message) {
        new NoSubscriberEvent(callback, dialog, 2310).onMessage(message);
    }

    @Override
    public final void onError(Throwable throwable) {
        Toaster.showShortToast(throwable.getMessage());
    }
}
