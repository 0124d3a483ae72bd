/*
 * AppHelper account helper built on the Tencent SDK client. The constructor restores any saved
 * user from preferences and attaches its token and open id to the client. startPay runs the login
 * flow, persistUser saves the user as JSON, and hasPermission performs a full logout. isLoggedIn
 * requires both a valid client session and a valid stored user.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privetra.account.AppHelper;
import com.privetra.account.Sp;
import com.privetra.account.entity.UserEntity;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.R;
import com.tencent.tauth.Tencent;

import java.lang.ref.Reference;

public final class QqLoginManager extends AppHelper {

    public static final int defaultType = 0;
    public UserEntity userEntity;
    public Tencent tencent;

    public QqLoginManager() {
        refreshUser();
    }

    @Override
    public final void startPay(Context context, MultiCallback callback) {
        Tencent tencent = this.tencent;
        // A null client means refreshUser failed to create it, so the call does nothing.
        if (tencent == null) return;
        if (!tencent.isQQInstalled(context)) {
            Toaster.showBanner(context, context.getString(R.string.account_install_qq));
            return;
        }
        SplashAdHandler callback2 = new SplashAdHandler(this, callback, context);
        // Login starts only when no valid session exists; otherwise a banner reports that the
        // account is already logged in.
        if (!this.isLoggedIn()) {
            Reference reference = ColorsApplication.instance.currentActivity;
            // The current activity comes from a reference and may be null when none is held; the
            // listener receives the client and a SplashAdHandler that wraps the caller's callback.
            tencent.login((reference == null ? null : (Activity) reference.get()), "all", new QqLoginListener(QqLoginManager.this, context, tencent, callback2));
        }
        else {
            Toaster.showBanner(context, context.getString(R.string.account_has_logged));
        }
    }

    @Override
    public final boolean hasPermission(Context context) {
        // Despite its name, this logs out: it clears the user in memory and in the saved
        // preference, then runs the shared AppHelper logout. It always returns true.
        if (this.userEntity != null) this.userEntity.clear();
        this.userEntity = null;
        if (this.tencent != null) {
            this.tencent.releaseResource();
            this.tencent.logout(context);
        }
        Sp.saveQqPrivate(AppHelper.getAppContext(), (String) null);
        AppHelper.logout();
        return true;
    }

    @Override
    public final void refreshUser() {
        // An empty preference means no saved user, so only the client is created.
        String string = ((SharedPreferences) Sp.getInstance(AppHelper.getAppContext()).prefs).getString("qq_private", "");
        try {
            // The client is assigned before the saved user is parsed, so a parse failure still
            // leaves a usable client. Any exception is swallowed, which can leave the client or
            // the user null.
            this.tencent = Tencent.createInstance(SystemProps.decryptAes("M19Z5sGNfPoRDUimieY7lQ=="), AppHelper.getAppContext());
            if (!TextUtils.isEmpty(string)) {
                this.userEntity = EventBuilder.gson.fromJson(string, UserEntity.class);
                this.tencent.setAccessToken(this.userEntity.token, this.userEntity.expires);
                this.tencent.setOpenId(this.userEntity.sourceID);
            }
        }
        catch (Exception _ex) {
            return;
        }
    }

    @Override
    public final void persistUser(UserEntity userEntity) { Sp.saveQqPrivate(AppHelper.getAppContext(), EventBuilder.gson.toJson(userEntity)); }

    @Override
    public final UserEntity getUser() { return this.userEntity; }

    @Override
    public final boolean isLoggedIn() {
        if (this.tencent != null && this.tencent.isSessionValid() && this.userEntity != null && this.userEntity.valid()) {
            return true;
        }
        return false;
    }
}
