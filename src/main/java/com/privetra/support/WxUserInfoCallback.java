package com.privetra.support;

import android.content.Context;

import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;

/**
 * Handles the mini-program user-info reply. The request callback only hands the reply on to the
 * user-info callback, which stores the user and then ends the login through the MultiCallback.
 */
public final class WxUserInfoCallback implements MessageErrorListener {
    public final WeChatAccount account;
    public final Context context;
    public final MultiCallback callback;
    public final WxUserInfoCallback next;

    public WxUserInfoCallback(Context context, WeChatAccount account, MultiCallback callback) {
        this.context = context;
        this.account = account;
        this.callback = callback;
        this.next = null;
    }

    public WxUserInfoCallback(WeChatAccount account, Context context, WxUserInfoCallback next) {
        this.account = account;
        this.context = context;
        this.callback = null;
        this.next = next;
    }

    @Override
    public final void onMessage(String reply) {
        if (next != null) {
            next.onMessage(reply);
            return;
        }
        // A first login has no stored user yet, so the reply is applied to a new one.
        UserEntity user = account.getUser();
        if (user == null) {
            user = new UserEntity();
        }
        if (account.updateUserFromJson(user, reply)) {
            AppHelper.showLoginRequired();
            callback.checkLoginAndSync();
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (next != null) {
            next.onError(e);
            return;
        }
        Toaster.showShortToast("Error:" + e);
    }
}
