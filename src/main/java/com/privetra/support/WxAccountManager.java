/*
 * Keeps the WeChat-signed-in user in memory and stores it as Gson JSON in the "wx_private"
 * preference. It starts a WeChat authorization request, and on sign-out clears the user, the
 * WeChat registration and the stored data. The constructor loads any stored user, so isLoggedIn
 * reflects it at once.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privetra.account.AppHelper;
import com.privetra.account.Sp;
import com.privetra.account.entity.UserEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class WxAccountManager extends AppHelper {

    /**
     * Null until a stored user is loaded; persistUser writes storage only and does not change this
     * field.
     */
    public UserEntity user;
    /**
     * Set only just before the authorization request is sent, and left set when sending fails.
     */
    public MultiCallback loginCallback;

    public WxAccountManager() {
        refreshUser();
    }

    /**
     * Sends a WeChat authorization request with the user-info scope. When WeChat is missing, it
     * shows the unavailable banner and returns without storing the callback.
     */
    @Override
    public final void startPay(Context context, MultiCallback callback) {
        if (!WeChatHelper.isWeChatInstalled() && !WeChatHelper.isWeChatInstalled()) {
            Toaster.showBanner(context, context.getString(R.string.unavailable));
            return;
        }
        this.loginCallback = callback;

        IWXAPI wxApi = WeChatHelper.getApi();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        try {
            wxApi.sendReq(req);
        } catch (SecurityException ignored) {
            // A SecurityException from sendReq is swallowed: a short toast is shown and the shared
            // settings store switches its backend to SharedInstanceHolder.instance.
            Toaster.showShortToast("\u5fae\u4fe1\u767b\u5f55\u4e0d\u4e86\u4e86\uff0c\u8bf7\u91cd\u8bd5");
            SettingsStore store = AppHolder.settings;
            store.getClass();
            store.backend = SharedInstanceHolder.instance;
        }
    }

    /**
     * Works as sign-out: it clears and drops the user, unregisters and detaches the WeChat API
     * when one exists, erases the stored JSON, calls AppHelper.logout, and always returns true.
     */
    @Override
    public final boolean hasPermission(Context context) {
        if (user != null) {
            user.clear();
        }

        user = null;
        IWXAPI wxApi = WeChatHelper.wxApi;
        if (null != wxApi) {
            try {
                wxApi.unregisterApp();
                WeChatHelper.wxApi.detach();
            } catch (Exception ignored) {
            }
        }
        Sp.saveWxPrivate(AppHelper.getAppContext(), null);
        AppHelper.logout();
        return true;
    }

    @Override
    public final void refreshUser() {
        String raw = ((SharedPreferences) Sp.getInstance(AppHelper.getAppContext()).prefs).getString("wx_private", "");
        // An empty or missing preference leaves user unchanged, so a refresh never clears a user
        // that is already loaded.
        if (!TextUtils.isEmpty(raw)) {
            // Malformed JSON makes Gson throw, and the error propagates from here and from the
            // constructor.
            user = EventBuilder.gson.fromJson(raw, UserEntity.class);
        }
    }

    @Override
    public final void persistUser(UserEntity user) {
        // Replaces the stored JSON; the in-memory user stays as it is until refreshUser runs
        // again.
        Sp.saveWxPrivate(AppHelper.getAppContext(), EventBuilder.gson.toJson(user));
    }

    @Override
    public final UserEntity getUser() {
        return user;
    }

    @Override
    public final boolean isLoggedIn() {
        // Requires both a loaded user and user.valid(), so a stored but invalid entry does not
        // count as logged in.
        return user != null && user.valid();
    }
}
