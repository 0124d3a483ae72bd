/*
 * Receives results from the QQ SDK's UI flow in one of two roles, fixed by the constructor used.
 * With an emitter, it only extracts a union id from the result JSON and emits it. On a null
 * result, a missing key, an error or a cancel, it emits an empty string instead. Without an
 * emitter, it handles the login itself.
 */
package com.privetra.support;

import android.content.Context;

import com.privetra.account.entity.UserEntity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

public final class QqLoginListener implements IUiListener {

    /**
     * Non-null only in the union-id role; onComplete, onError and onCancel test its nullness to
     * choose the role.
     */
    public final ObservableEmitter emitter;
    /**
     * Set only by the login constructor, which has no emitter.
     */
    public final QqLoginHelper helper;
    public final Tencent tencent;
    public final SplashAdHandler handler;

    /**
     * Union-id role: each callback path shown ends in one onNext with a string, and none calls
     * onError on the emitter.
     */
    public QqLoginListener(ObservableEmitter emitter) {
        this.emitter = emitter;
        this.helper = null;
        this.tencent = null;
        this.handler = null;
    }

    /**
     * Listens to the login itself: the token QQ hands back opens the session, the union id is then
     * fetched for the new user, and the result reaches the handler with code 0. A failed login
     * reports 2000 and a cancelled one 3000, without a user.
     */
    public QqLoginListener(QqLoginManager manager, Context context, Tencent tencent, SplashAdHandler handler) {
        this.emitter = null;
        this.helper = new QqLoginHelper(manager, context);
        this.tencent = tencent;
        this.handler = handler;
    }

    @Override
    public final void onComplete(Object o) {
        if (emitter == null) {
            onLogin((JSONObject) o);
            return;
        }
        if (o == null) {
            emitter.onNext("");
            return;
        }

        JSONObject qqToken = (JSONObject) o;
        try {
            // JSONObject.getString throws JSONException when "unionid" is absent. That case
            // becomes an empty string, so downstream a missing id looks the same as a failed
            // request.
            emitter.onNext(qqToken.getString("unionid"));
        } catch (JSONException e) {
            emitter.onNext("");
        }
    }

    private void onLogin(JSONObject token) {
        // A null token is reported as a failed login, with code 2000.
        if (token == null) {
            handler.onAccountResult(2000, null);
            return;
        }
        UserEntity user = new UserEntity().setSource(1);
        try {
            // All three of openid, access_token and expires_in are required. If any is missing,
            // the handler receives 2000 before the Tencent instance is touched.
            user.sourceID = token.getString("openid");
            user.token = token.getString("access_token");
            user.expires = token.getString("expires_in");
        } catch (JSONException e) {
            handler.onAccountResult(2000, null);
            return;
        }
        // The open id and the token with its expiry are set on the Tencent instance before the
        // follow-up Observable is created.
        tencent.setOpenId(user.sourceID);
        tencent.setAccessToken(user.token, user.expires);
        // The time taken at subscription is passed to UnionIdConsumer along with the populated
        // user.
        Observable.create(new CallbackTask(1, helper, helper.context))
                .subscribe(new UnionIdConsumer(helper, System.currentTimeMillis(), user, 0, handler));
    }

    @Override
    public final void onError(UiError uiError) {
        if (emitter == null) {
            handler.onAccountResult(2000, null);
            return;
        }
        emitter.onNext("");
    }

    @Override
    public final void onCancel() {
        if (emitter == null) {
            handler.onAccountResult(3000, null);
            return;
        }
        emitter.onNext("");
    }
}
