/*
 * Receives callbacks from the WeChat SDK: each incoming intent goes to handleIntent, which calls
 * onReq or onResp on this activity, and the activity then finishes. onResp handles three response
 * kinds. A successful auth response triggers a sync, starts a background login chain or reports
 * that the user is already signed in. A failed share shows a toast. A mini-program response is
 * converted to JSON and handed to the callback registered under its type, which is removed from
 * the shared cache.
 */
package com.privetra.account.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.privetra.account.AppHelper;
import com.privetra.account.R;
import com.privetra.account.entity.UserEntity;
import com.privetra.support.ConcurrentCache;
import com.privetra.support.Constants;
import com.privetra.support.FetchCallable;
import com.privetra.support.LoginErrorHandler;
import com.privetra.support.LoginObserver;
import com.privetra.support.LoginResultMapper;
import com.privetra.support.ConstantsHolder;
import com.privetra.support.ResultCallback;
import com.privetra.support.SafeJsonObject;
import com.privetra.support.RewardAdListener2;
import com.privetra.support.ExitGuard;
import com.privetra.support.Toaster;
import com.privetra.support.UserEntityMapper;
import com.privetra.support.WeChatHelper;
import com.privetra.support.WeChatUserMapper;
import com.privetra.support.WxAccountManager;
import com.privetra.support.WxAccounts;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.NoSubscriberEvent;
import org.json.JSONException;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatHelper.getApi().handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in line with the intent being handled.
        setIntent(intent);
        boolean success = WeChatHelper.getApi().handleIntent(intent, this);
        finish();
        if (!success)
            finish();
    }

    /**
     * Requests from WeChat are not acted on; the activity just closes.
     */
    @Override
    public final void onReq(BaseReq req) {
        final Bundle bundle = new Bundle();
        req.toBundle(bundle);
        bundle.toString();
        req.getType();
        finish();
    }

    @Override
    public final void onResp(final BaseResp resp) {
        final Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.toString();
        int logLevel = Constants.DEFAULT;
        // Only a zero errCode is handled for auth; any other code falls through to finish() with
        // no message.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (0 == resp.errCode) {
                final SendAuth.Resp result = (SendAuth.Resp) resp;
                final String code = result.code;
                WxAccountManager manager = WxAccounts.manager;
                // Without a registered login callback the auth code is dropped.
                if (manager.loginCallback != null) {
                    Context context = AppHelper.getAppContext();
                    // When checkAvailable fails, the callback's checkLoginAndSync runs instead of
                    // a new login.
                    if (!AppHelper.checkAvailable(context)) {
                        manager.loginCallback.checkLoginAndSync();
                    } else if (!manager.isLoggedIn()) {
                        NoSubscriberEvent event = new NoSubscriberEvent(manager, context, 5);
                        RewardAdListener2 guard = ExitGuard.instance;
                        // The chain starts only when isQuickRepeat returns false for the
                        // throttle_wx_login id.
                        if (!guard.isQuickRepeat(R.id.throttle_wx_login, (TimeUnit) guard.extra)) {
                            UserEntity entity = new UserEntity().setSource(2);
                            // The start time goes to the error handler along with the event and
                            // the entity.
                            long startTime = System.currentTimeMillis();
                            // On the io scheduler the auth code is fetched, three WeChatUserMapper
                            // stages fill the shared entity in the order 0, 1, 2, and
                            // UserEntityMapper and LoginResultMapper then complete the login;
                            // results return on the main thread, where throttleFirst passes only
                            // the first item in each second.
                            Observable.fromCallable(new FetchCallable(code, 1)).subscribeOn(Schedulers.io())
                                    .map(new WeChatUserMapper(0, entity)).map(new WeChatUserMapper(1, entity))
                                    .map(new WeChatUserMapper(2, entity))
                                    .map(new UserEntityMapper()).map(new LoginResultMapper(manager, context, entity, 1))
                                    .observeOn(AndroidSchedulers.mainThread()).throttleFirst(1L, TimeUnit.SECONDS)
                                    .subscribe(new LoginObserver(1, event, entity),
                                            new LoginErrorHandler(event, entity, startTime, 0));
                        }
                    } else {
                        Toaster.showShortToast(context.getString(R.string.already_logged_in));
                    }
                }
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // For a sent message, only a non-zero errCode shows a toast; success is silent.
            if (resp.errCode != 0)
                Toaster.showShortToastRes(R.string.pay_unknown);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // A JSONException while parsing or filling extMsg skips callback delivery, and the
            // activity still finishes.
            final String extStr = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            try {
                SafeJsonObject extJson = new SafeJsonObject(extStr);
                final String type = extJson.getString("type");
                final String errMsg = extJson.getString("errMsg");
                extJson.put("openId", resp.openId);
                extJson.put("errCode", resp.errCode);
                extJson.put("errStr", resp.errStr);
                // Any errMsg containing "cancel" adds canceled=true, so a callback can tell a
                // cancel apart from other errors.
                if (errMsg != null && errMsg.contains("cancel")) {
                    extJson.put("canceled", true);
                }
                extJson.toString();
                ConcurrentCache registry = ConstantsHolder.cache;
                String key = "wx_mini_" + type;
                if (!TextUtils.isEmpty(key)) {
                    // Using remove() rather than get() means each registered callback receives at
                    // most one result; a later response with the same type finds nothing.
                    ResultCallback callback = (ResultCallback) registry.cache.remove(key);
                    if (callback != null) {
                        callback.onResult(extJson);
                    }
                }
            } catch (JSONException e) {
                e.toString();
                logLevel = Constants.DEFAULT;
            }
        }
        // Reached after every branch, including the JSON failure, so the activity closes after
        // each handled response.
        finish();
    }
}
