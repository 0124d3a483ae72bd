/*
 * Reports the outcome of an account check to a SplashAdHandler for a fixed list position. An error
 * passes the stored user on unchanged, while a message is reported only after the presenter's
 * AppHelper accepts it as an update to that user.
 */
package com.privetra.support;

import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;

public final class AccountCheckCallback implements MessageErrorListener {
    public final AccountPresenter presenter;
    public final UserEntity user;
    public final SplashAdHandler listener;
    public final int position;

    public AccountCheckCallback(AccountPresenter presenter, UserEntity userEntity, SplashAdHandler splashAdHandler, int i) {
        this.presenter = presenter;
        this.user = userEntity;
        this.listener = splashAdHandler;
        this.position = i;
    }

    @Override
    public final void onError(Throwable th) {
        this.listener.onAccountResult(this.position, this.user);
    }

    @Override
    public final void onMessage(String str) {
        AppHelper appHelper = this.presenter.accountHelper;
        UserEntity userEntity = this.user;
        // When updateUserFromJson returns false, the message is dropped and the listener is not
        // called for it.
        if (appHelper.updateUserFromJson(userEntity, str)) {
            AppHelper.showLoginRequired();
            this.listener.onAccountResult(this.position, userEntity);
        }
    }
}
