/*
 * Holds one Object whose role depends on the constructor. The Context constructor, used by the
 * lazily created singleton, stores the private "app_user" SharedPreferences that the four static
 * savers write to. The Object constructor lets the same field carry a Runnable, which onMessage
 * runs after updating the count, or an AuthTask, which a() passes to AuthTask.a.
 */
package com.privetra.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.m.y.i$f;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.support.MessageErrorListener;

public final class Sp implements i$f, MessageErrorListener {
    public static Sp instance;
    public final Object prefs;

    public Sp(final Object prefs) {
        this.prefs = prefs;
    }

    /**
     * Creates the single instance on the first call; later calls ignore their context and return
     * that instance.
     */
    public static synchronized Sp getInstance(final Context context) {
        if (Sp.instance == null) {
            synchronized (Sp.class) {
                if (Sp.instance == null) {
                    Sp.instance = new Sp(context);
                }
            }
        }
        return Sp.instance;
    }

    public Sp(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("app_user", 0);
    }

    /**
     * Null removes the key instead of storing it; apply updates memory at once and writes to disk
     * in the background. The other three savers follow the same pattern with their own keys.
     */
    public static void saveQqPrivate(final Context context, final String s) {
        if (s == null) {
            ((SharedPreferences) getInstance(context).prefs).edit().remove("qq_private").apply();
        } else {
            ((SharedPreferences) getInstance(context).prefs).edit().putString("qq_private", s).apply();
        }
    }

    public static void saveFuiPrivate(final Context context, final String s) {
        if (s == null) {
            ((SharedPreferences) getInstance(context).prefs).edit().remove("fui_private").apply();
        } else {
            ((SharedPreferences) getInstance(context).prefs).edit().putString("fui_private", s).apply();
        }
    }

    public static void saveWxMiniPrivate(final Context context, final String s) {
        if (s == null) {
            ((SharedPreferences) getInstance(context).prefs).edit().remove("wx_mini_private").apply();
        } else {
            ((SharedPreferences) getInstance(context).prefs).edit().putString("wx_mini_private", s).apply();
        }
    }

    public static void saveWxPrivate(final Context context, final String s) {
        if (s == null) {
            ((SharedPreferences) getInstance(context).prefs).edit().remove("wx_private").apply();
        } else {
            ((SharedPreferences) getInstance(context).prefs).edit().putString("wx_private", s).apply();
        }
    }

    @Override
    public final void onMessage(final String ui) {
        ProductManager.updateLeftCount(ui);
        if ((Runnable) this.prefs != null) {
            ((Runnable) this.prefs).run();
        }
    }

    @Override
    public final void onError(final Throwable t) {
        final ProductAndVip product = ProductManager.currentProduct;
    }

    @Override
    public final void a() {
        AuthTask.a((AuthTask) this.prefs);
    }

    @Override
    public final void b() {
    }
}
