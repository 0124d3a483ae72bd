/*
 * Wraps one backend object whose kind depends on the constructor used. The no-arg constructor
 * picks a login account, the MorandiActivity one keeps the activity for index callbacks, and the
 * Context one keeps the "money" shared preferences, which getInstance shares. isLoggedIn and
 * getInviteCode cast the backend to AppHelper and onIndexChanged casts it to MorandiActivity, so
 * each works only with a backend of that type.
 */
package com.privetra.support;

import android.content.Context;

import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;
import com.privetra.colors.morandi.MorandiActivity;

public final class SettingsStore implements ColorChangeListener {
    public Object backend;
    public static SettingsStore instance;

    // Prefers a backend that is already logged in, otherwise picks one by the installed apps
    public final void selectBackend() {
        Context context = AppHelper.getAppContext();
        WxAccountManager wxInstance = SharedHolder.instance;
        QqLoginManager qqInstance = SharedInstanceHolder.instance;
        UserAccount userInstance = Defaults2.DEFAULT;
        WeChatAccount weChatInstance = WeChatAccountHolder.instance;
        String[] qqLitePackageNames = new String[]{"com.tencent.mobileqq", "com.tencent.qqlite"};
        boolean qqInstalled = false;

        // Stops at the first installed package in the list; either one sets qqInstalled.
        for (int i = 0; i < qqLitePackageNames.length; i++) {
            if (ListUtils.isPackageInstalled(context, qqLitePackageNames[i])) {
                qqInstalled = true;
                break;
            }
        }
        boolean wechatInstalled = ListUtils.isPackageInstalled(context, "com.tencent.mm");

        // A logged-in account wins, tried in the order userInstance, wxInstance, qqInstance,
        // weChatInstance. Next, isZhuoyiSystem picks weChatInstance, wechatInstalled picks
        // wxInstance, qqInstalled picks qqInstance, and otherwise wxInstance. For example, with
        // nobody logged in, isZhuoyiSystem false and only qqInstalled true, the result is
        // qqInstance.
        if ((userInstance.isLoggedIn())) {
            this.backend = userInstance;
        } else if ((wxInstance.isLoggedIn())) {
            this.backend = wxInstance;
        } else if (qqInstance.isLoggedIn()) {
            this.backend = qqInstance;
        } else if (weChatInstance.isLoggedIn()) {
            this.backend = weChatInstance;
        } else if (ListUtils.isZhuoyiSystem(context)) {
            this.backend = weChatInstance;
        } else if (wechatInstalled) {
            this.backend = wxInstance;
        } else if (qqInstalled) {
            this.backend = qqInstance;
        } else {
            this.backend = wxInstance;
        }
    }

    /**
     * Creates the instance once through the Context constructor; later calls ignore their context
     * and return that same instance.
     */
    public synchronized static SettingsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore(context);
                }
            }
        }
        return instance;
    }

    public SettingsStore() {
        this.selectBackend();
    }

    public SettingsStore(MorandiActivity activity) {
        this.backend = activity;
    }

    public final boolean isLoggedIn() {
        return ((AppHelper) this.backend).isLoggedIn();
    }

    public final String getInviteCode() {
        UserEntity user = ((AppHelper) backend).getUser();
        // With no user, the result is an empty code rather than null.
        if (user != null) {
            String inviteCode = user.inviteCode;
            return inviteCode;
        }
        return "";
    }



    public SettingsStore(Context context) {
        this.backend = context.getSharedPreferences("money", 0);
    }

    @Override
    public final void onIndexChanged(int i) {
        // The boxed argument removes the value i, not a position; when i was not in picked, no
        // toast or refresh happens.
        if (!((MorandiActivity) this.backend).picked.remove(new Integer(i))) {
            return;
        }
        Toaster.showShortToastRes(R.string.ss);
        ((MorandiActivity) this.backend).refreshThumb();
    }

    /**
     * Start and progress events are ignored; only index changes act.
     */
    @Override
    public final void onStart() {

    }

    @Override
    public final void onProgress(float f, int i) {
    }

}
