/*
 * Listener for the result of a user-data request: the message is parsed into a new UserEntity with
 * source 6 through the account. On success, the nested callback's account receives the entity and
 * its MultiCallback is asked to check login and sync. On a parse or request failure,
 * StartupTaskRunnable runs with code 8 and a toast or banner is shown.
 */
package com.privetra.support;

import android.content.Context;

import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;

public final class UserSaveCallback implements MessageErrorListener {
    public final WeChatAccount account;
    /**
     * Holds either a MultiCallback or another UserSaveCallback, depending on the constructor;
     * onMessage and onError cast it to UserSaveCallback and read that instance's callback and
     * context.
     */
    public final Object callback;
    public final Context context;

    public UserSaveCallback(Context context, WeChatAccount account, MultiCallback callback) {
        this.account = account;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onMessage(String emailPhone) {
        UserEntity userEntity = new UserEntity();
        userEntity.setSource(6);
        boolean ok = account.updateUserFromJson(userEntity, emailPhone);
        if (ok) {
            UserSaveCallback cb = (UserSaveCallback) callback;
            if (cb != null) {
                AppHelper.showLoginRequired();
                MultiCallback activity = (MultiCallback) cb.callback;
                if (activity != null) {
                    cb.account.userEntity = userEntity;
                    activity.checkLoginAndSync();
                }
            }
        } else {
            new StartupTaskRunnable(context, 8).run();
            Toaster.showShortToast("未能存储");
        }

    }

    @Override
    public final void onError(Throwable e) {
        new StartupTaskRunnable(context, 8).run();
        Context context1 = ((UserSaveCallback) callback).context;
        // The banner uses the nested callback's context rather than this one, and appends the
        // exception's text to the failure string.
        Toaster.showBanner(context1,
                context1.getString(R.string.login_error_failed) + e);
    }

    public UserSaveCallback(WeChatAccount account, Context context, UserSaveCallback callback) {
        this.account = account;
        this.context = context;
        this.callback = callback;
    }
}
