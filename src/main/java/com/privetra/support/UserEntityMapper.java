/*
 * Maps a UserEntity to the response of NetworkHelper.postJson with its forServerUser form and the
 * configured user URL; an IOException reaches the Rx chain as an error.
 */
package com.privetra.support;

import com.privetra.account.entity.UserEntity;

import io.reactivex.functions.Function;

import java.io.IOException;

public final class UserEntityMapper implements Function<UserEntity, Object> {

    @Override
    public final Object apply(UserEntity t) throws IOException {
        String url = ServerConfig.instance.userUrl();
        return NetworkHelper.postJson(t.forServerUser(), url);
    }

}
