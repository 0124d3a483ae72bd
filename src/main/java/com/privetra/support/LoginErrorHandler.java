package com.privetra.support;

import android.content.Context;

import com.privetra.account.entity.UserEntity;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Ends a failed WeChat login: the failure is reported as a user request (type 100) timed from
 * startTime, shown, and the manager's callback is told. The event holds the manager in extra and
 * the context in value.
 */
public final class LoginErrorHandler implements Consumer<Throwable> {
    public final NoSubscriberEvent event;
    public final UserEntity user;
    public final long startTime;
    public final int kind;

    public LoginErrorHandler(NoSubscriberEvent event, UserEntity user, long startTime, int kind) {
        this.event = event;
        this.user = user;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable e) {
        WxAccountManager manager = (WxAccountManager) event.extra;
        Context context = (Context) event.value;
        NetworkHelper.logApiError(context, 100, user, e, startTime);
        Toaster.showShortToast("Error:" + e);
        if (manager.loginCallback != null) {
            manager.loginCallback.checkLoginAndSync();
        }
    }
}
