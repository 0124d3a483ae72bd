/*
 * Click handler that first reports choice 3 to its IntCallback, then asks PayUtil whether feature
 * 692 may be used. If it may, it runs a ShareImageTask through ColorFavorites.requestAndRun,
 * passing the image view, share and footer views and the dialog. Otherwise it just dismisses the
 * dialog. The constructor fixes the product id at 692 and takes a QualityMenuListener as the
 * callback.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.privetra.colors.more.rec.RecImageActivity;
import com.privetra.money.pay.PayUtil;
import com.privetra.w.other.TouchImageView;

public final class ProductClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;
    public final TouchImageView imageView;
    public final IntCallback listener;
    public final View shareView;
    public final View footerView;
    public final int productId;

    @Override
    public final void onClick(View v) {
        AlertDialog dialog = this.dialog;
        Activity activity = this.activity;
        TouchImageView imageView = this.imageView;
        View shareView = this.shareView;
        View footerView = this.footerView;
        IntCallback listener = this.listener;
        // With a QualityMenuListener this logs event 630, and it does so before the feature check,
        // whether or not the feature is granted.
        listener.onResult(3);
        if (PayUtil.tryUseFeature(this.productId)) {
            ColorFavorites.requestAndRun(activity, new ShareImageTask(imageView, shareView, activity, footerView, dialog));
        } else {
            dialog.dismiss();
        }
    }

    public ProductClickListener(QualityMenuListener listener, AlertDialog dialog, RecImageActivity activity, TouchImageView imageView, View shareView, View footerView) {
        this.listener = listener;
        this.productId = 692;
        this.dialog = dialog;
        this.activity = activity;
        this.imageView = imageView;
        this.shareView = shareView;
        this.footerView = footerView;
    }
}
