package com.privetra.support;

import android.content.Context;

import com.privetra.account.entity.UserEntity;

import io.reactivex.functions.Function;

/**
 * Applies the server's reply to the WeChat user. Gives true only when the reply carried a user,
 * which is then stored and reloaded by the manager.
 */
public final class LoginResultMapper implements Function<Object, Boolean> {
    public final WxAccountManager manager;
    public final Context context;
    public final UserEntity user;
    public final int kind;

    public LoginResultMapper(WxAccountManager manager, Context context, UserEntity user, int kind) {
        this.manager = manager;
        this.context = context;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public final Boolean apply(Object reply) {
        return manager.updateUserFromJson(user, (String) reply);
    }
}
