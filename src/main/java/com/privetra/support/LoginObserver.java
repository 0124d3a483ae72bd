package com.privetra.support;

import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Ends a WeChat login. The event holds the manager in extra. A stored user ends the login through
 * the manager's callback; a reply without a user changes nothing.
 */
public final class LoginObserver implements Consumer<Boolean> {
    public final int kind;
    public final NoSubscriberEvent event;
    public final UserEntity user;

    public LoginObserver(int kind, NoSubscriberEvent event, UserEntity user) {
        this.kind = kind;
        this.event = event;
        this.user = user;
    }

    @Override
    public final void accept(Boolean stored) {
        if (!stored) {
            return;
        }
        WxAccountManager manager = (WxAccountManager) event.extra;
        AppHelper.showLoginRequired();
        if (manager.loginCallback != null) {
            manager.loginCallback.checkLoginAndSync();
        }
    }
}
