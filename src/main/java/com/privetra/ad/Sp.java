/*
 * Sp wraps a single Object target, and each callback casts it to the type that callback needs.
 * getInstance builds a shared static instance whose target is the SharedPreferences file fui_ad.
 * onMessage needs an InviteListActivity target and a() needs a PayTask target, so each Sp must be
 * built with the type its callers will use.
 */
package com.privetra.ad;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.m.y.i$f;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.money.pay.invite.InviteListActivity;
import com.privetra.net.result.Result;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.Toaster;

public final class Sp implements i$f, MessageErrorListener {

    /**
     * Set once by getInstance; later calls return it and ignore their Context argument.
     */
    public static Sp instance;

    public final Object target;

    public Sp(Object target) {
        this.target = target;
    }

    // Holds the "fui_ad" shared preferences
    public Sp(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; SplashAdActivity reads splash_show_type from this file.
        this.target = context.getSharedPreferences("fui_ad", 0);
    }

    public static synchronized Sp getInstance(Context context) {
        if (instance == null) {
            synchronized (Sp.class) {
                if (instance == null) {
                    instance = new Sp(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onMessage(String out_trade_no) {
        // The Result code picks the outcome: 0 shows the message, returns RESULT_OK with the
        // activity's own intent and finishes it; 2000, 2001 and 1260 show a fixed toast and leave
        // the activity open; other codes do nothing.
        Result result = ProductManager.fetchProductResult(out_trade_no);
        switch (result.getCode()) {
            case 0:
                Toaster.showLongToast(result.getMsg());
                ((InviteListActivity) target).setResult(Activity.RESULT_OK, ((InviteListActivity) target).getIntent());
                ((InviteListActivity) target).finish();
                break;
            case 2000:
                Toaster.showLongToast("服务器出意外了");
                break;
            case 2001:
                Toaster.showLongToast("服务器尴尬了");
                break;
            case 1260:
                Toaster.showLongToast("选择的个数不足");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        ProductAndVip currentProduct = ProductManager.currentProduct;
    }

    @Override
    public final void a() {
        ((PayTask) target).dismissLoading();
    }

    @Override
    public final void b() {
    }
}
