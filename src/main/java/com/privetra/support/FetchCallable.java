package com.privetra.support;

import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Kind 0 posts a user to the app's server and returns the reply. Kind 1 trades a WeChat login code
 * for the token reply that holds access_token, openid and unionid.
 */
public final class FetchCallable implements Callable<String> {
    public final int kind;
    public final Object value;

    public FetchCallable(UserEntity user, int kind) {
        this.kind = kind;
        this.value = user;
    }

    public FetchCallable(String code, int kind) {
        this.kind = kind;
        this.value = code;
    }

    @Override
    public final String call() throws IOException {
        switch (kind) {
            case 0: {
                UserEntity user = (UserEntity) value;
                return NetworkHelper.postJson(user.forServerUser(), ServerConfig.instance.userUrl());
            }
            default: {
                String code = (String) value;
                return NetworkHelper.getString("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                        + AppHelper.getDecryptedString() + "&code=" + code + "&grant_type=authorization_code");
            }
        }
    }
}
