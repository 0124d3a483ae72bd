package com.privetra.support;

import android.content.Context;

import com.privetra.account.entity.UserEntity;

import io.reactivex.functions.Function;

/**
 * Applies the server's reply to the activation-code user. Gives true only when the reply carried a
 * user, which is then stored.
 */
public final class UserSyncFunction implements Function<String, Boolean> {
    public final UserAccount account;
    public final Context context;
    public final UserEntity user;
    public final int kind;

    public UserSyncFunction(UserAccount account, Context context, UserEntity user, int kind) {
        this.account = account;
        this.context = context;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public final Boolean apply(String reply) {
        return account.updateUserFromJson(user, reply);
    }
}
