/*
 * RxJava mapping step that turns a JSON string into an updated user. Kind 0 casts the service to
 * UserAccount and any other kind casts it to WxAccountManager; either way it calls
 * updateUserFromJson with the stored entity and the incoming string. The service has to be an
 * instance of the class that kind selects, or the cast throws ClassCastException.
 */
package com.privetra.support;

import android.content.Context;

import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;

import io.reactivex.functions.Function;

/**
 * RxJava
 */
public final class UserEntityMapper2 implements Function {

    @Override
    public final Object apply(Object param1) {
        int kind = this.kind;
        UserEntity userEntity = this.entity;
        AppHelper service = this.service;
        switch (kind) {
            case 0:
                return ((UserAccount) service).updateUserFromJson(userEntity, (String) param1);
            default:
                return ((WxAccountManager) service).updateUserFromJson(userEntity, (String) param1);
        }
    }

    public final int kind;
    public final AppHelper service;
    public final UserEntity entity;

    public UserEntityMapper2(AppHelper service, Context context, UserEntity entity, int kind) {
        this.kind = kind;
        this.service = service;
        this.entity = entity;
    }
}
