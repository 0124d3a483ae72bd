/*
 * Account helper that keeps a user entity as JSON in shared preferences under wx_mini_private. The
 * constructor loads it, and isLoggedIn depends on that entity being valid. startPay, when not
 * logged in, stores a WxLoginCallback in the shared cache under wx_mini_100 and launches a mini
 * program with a path naming the package. hasPermission clears the stored user, logs out and
 * returns whether a source id existed.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privetra.account.AppHelper;
import com.privetra.account.Sp;
import com.privetra.account.entity.UserEntity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class WeChatAccount extends AppHelper {

    public UserEntity userEntity;

    public WeChatAccount() {
        this.refreshUser();
    }

    @Override
    public final void startPay(Context context, MultiCallback callback) {
        // When checkAvailable fails, the callback's checkLoginAndSync runs instead and nothing is
        // launched.
        if(!checkAvailable(context)) {
            callback.checkLoginAndSync();
            return;
        }

        if(!this.isLoggedIn()) {
            final ConcurrentCache loginCallbacks = ConstantsHolder.cache;
            WxLoginCallback loginCallback = new WxLoginCallback(context, this, callback);
            loginCallbacks.getClass();
            // The key is a non-empty constant, so this block always runs; the callback is stored
            // before the launch.
            if(!TextUtils.isEmpty((CharSequence)"wx_mini_100")) {
                loginCallbacks.cache.put("wx_mini_100", loginCallback);
                IWXAPI wxApi = WeChatHelper.wxApi;
                // For package a.b the path ends with from_pkg=a.b&type=100, the same 100 as the
                // cache key.
                String path = "/pages/author/author?from_pkg=" + context.getPackageName() + "&type=100";
                WeChatHelper.launchMiniProgram(context, "YOUR_MINI_PROGRAM_ID", path);
            }

            return;
        }

        // An already logged-in user only gets a banner.
        Toaster.showBanner(context, context.getString(R.string.already_logged_in));
    }

    @Override
    public final boolean hasPermission(Context context) {
        UserEntity entity = this.userEntity;
        // The source id is read before the entity is cleared and dropped.
        String sourceId = entity == null ? null : entity.sourceID;
        if(entity != null) {
            entity.clear();
        }

        this.userEntity = null;
        // Null is saved in place of the stored JSON, so refreshUser later finds nothing.
        Sp.saveWxMiniPrivate(getAppContext(), null);
        logout();
        // With no source id it shows a toast saying the user id was lost and returns false.
        if(TextUtils.isEmpty(sourceId)) {
            Toaster.showShortToast("用户id丢失");
            return false;
        }

        return true;
    }

    @Override
    public final void refreshUser() {
        // A missing key yields an empty string, which returns early and keeps the current entity,
        // null on construction.
        String json = ((SharedPreferences) Sp.getInstance(getAppContext()).prefs).getString("wx_mini_private", "");
        if(TextUtils.isEmpty((CharSequence)json)) {
            return;
        }

        // Malformed JSON makes Gson throw JsonSyntaxException, which propagates out, including out
        // of the constructor.
        this.userEntity = EventBuilder.gson.fromJson(json, UserEntity.class);
    }

    @Override
    public final void persistUser(UserEntity user) {
        Sp.saveWxMiniPrivate(getAppContext(), EventBuilder.gson.toJson(user));
    }

    @Override
    public final UserEntity getUser() {
        return this.userEntity;
    }

    @Override
    public final boolean isLoggedIn() {
        UserEntity entity = this.userEntity;
        // False for a null entity; otherwise the entity's own valid check decides.
        return entity != null && entity.valid();
    }
}
