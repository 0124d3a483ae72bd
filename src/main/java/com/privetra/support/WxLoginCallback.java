/*
 * Continues a login once a JSON result carrying code and appId arrives. The result is dropped when
 * ExitGuard reports a quick repeat for R.id.close. An empty code shows a short toast. Otherwise a
 * user-info request goes to the app base URL through NetworkHelper.requestFirst, using a chain of
 * two UserSaveCallback objects.
 */
package com.privetra.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class WxLoginCallback implements ResultCallback {
    public final Context context;
    public final WeChatAccount loginController;
    public final MultiCallback callback;

    public WxLoginCallback(Context context, WeChatAccount weChatAccount, MultiCallback multiCallback) {
        this.loginController = weChatAccount;
        this.context = context;
        this.callback = multiCallback;
    }

    @Override
    public final void onResult(Object obj) {
        SafeJsonObject json = (SafeJsonObject) obj;
        WeChatAccount weChatAccount = this.loginController;
        String code = json.getString("code");
        String appId = json.getString("appId");
        MultiCallback multiCallback = this.callback;
        Context ctx = this.context;
        UserSaveCallback userInfoCallback = new UserSaveCallback(ctx, weChatAccount, multiCallback);
        // A repeat within ExitGuard's window returns without any request, so rapid duplicate
        // results trigger only one network call.
        if (!ExitGuard.INSTANCE.isQuickRepeat(R.id.close, (TimeUnit) ExitGuard.INSTANCE.extra)) {
            if (TextUtils.isEmpty(code)) {
                Toaster.showShortToast("用户id丢失.");
            } else {
                // The outer callback handles the request result and receives the inner one, built
                // from the context, account and multi-callback, as its follow-up.
                UserSaveCallback requestCallback = new UserSaveCallback(weChatAccount, ctx, userInfoCallback);
                NoSubscriberEvent event = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
                Context appContext = ErrorLogger.appContext;
                // For a code of "abc" and an appId of "x1", the URL is the base URL followed by
                // "miniprogram/wx/userinfo?code=abc&appId=x1"; neither value is encoded here.
                String url = event.appBaseUrl() + "miniprogram/wx/userinfo?code=" + code + "&appId=" + appId;
                NetworkHelper.requestFirst(appContext, url, 104, null, ConfigValue.newActionConfig(appContext, false, requestCallback));
            }
        }
    }
}
