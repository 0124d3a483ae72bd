/*
 * Keeps the signed-in user as a UserEntity, stored as JSON in shared preferences under
 * fui_private. It loads the user on construction and saves it through Sp. hasPermission clears the
 * user in memory and storage, calls logout, then unbinds the old sourceID unless it is empty.
 * startPay checks availability, login state and a throttle before fetching the user on an io
 * thread. It syncs the result on the main thread and reports through a SplashAdHandler.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privetra.account.AppHelper;
import com.privetra.account.Sp;
import com.privetra.account.entity.UserEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class UserAccount extends AppHelper {

    public final String tag = UserAccount.class.getSimpleName();
    public UserEntity user;

    public UserAccount() {
        refreshUser();
    }

    @Override
    public final void refreshUser() {
        String privatekey = ((SharedPreferences) Sp.getInstance(getAppContext()).prefs).getString("fui_private", "");

        // An empty or missing entry leaves user as it was, which is null on first construction.
        if (TextUtils.isEmpty(privatekey)) {
            return;
        }
        this.user = EventBuilder.gson.fromJson(privatekey, UserEntity.class);
    }

    @Override
    public final void persistUser(UserEntity userEntity) {
        Sp.saveFuiPrivate(getAppContext(), EventBuilder.gson.toJson(userEntity));
    }

    @Override
    public final boolean hasPermission(Context context) {
        UserEntity user = this.user;
        // sourceID is read before the user is cleared and dropped, so the unbind below can still
        // use it.
        String sourceID = user == null ? null : user.sourceID;

        if (user != null) {
            this.user.clear();
        }

        this.user = null;
        // Storage and memory are cleared even when the id is missing; only the unbind step needs
        // the id.
        Sp.saveFuiPrivate(getAppContext(), null);
        logout();
        if (TextUtils.isEmpty(sourceID)) {
            Toaster.showShortToast("用户id丢失");
            return false;
        }
        unbindUser(sourceID, new PickerBridge(this));
        // True means an unbind request was issued, and its outcome arrives through PickerBridge.
        return true;

    }

    @Override
    public final UserEntity getUser() {
        return this.user;
    }

    @Override
    public final boolean isLoggedIn() {
        if (this.user == null) {
            return false;
        }
        return this.user.valid();
    }

    @Override
    public final void startPay(Context context, MultiCallback multiCallback) {
        // When checkAvailable fails, only multiCallback.checkLoginAndSync runs.
        if (!AppHelper.checkAvailable(context)) {
            multiCallback.checkLoginAndSync();
        } else if (isLoggedIn()) {
            Toaster.showBanner(context, context.getString(R.string.already_logged_in));
        } else {
            SplashAdHandler splashAdHandler = new SplashAdHandler(this, multiCallback, context);
            RewardAdListener2 throttle = ExitGuard.instance;
            // When the throttle reports a quick repeat for this id, the call returns without doing
            // anything.
            if (!throttle.isQuickRepeat(R.id.throttle_pay_login, (TimeUnit) throttle.extra)) {
                UserEntity userEntity = this.user;
                if (userEntity == null || TextUtils.isEmpty(userEntity.sourceID)) {
                    Toaster.showShortToast("用户id丢失.");
                    return;
                }

                // The start time goes to ResultConsumer, the subscription's error handler.
                long currentTimeMillis = System.currentTimeMillis();
                // FetchCallable runs on an io thread, and UserSyncFunction maps its result on the
                // main thread. ConsumerDispatcher then receives the mapped value along with the
                // handler and user.
                Observable.fromCallable(new FetchCallable(userEntity, 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new UserSyncFunction(this, context, userEntity, 0))
                        .subscribe(new ConsumerDispatcher(0, splashAdHandler, userEntity), new ResultConsumer(0, currentTimeMillis, splashAdHandler));
            }
        }
    }

}
