package com.privetra.support;

import android.widget.TextView;

/**
 * Confirm text of the renewal dialog. Prices are in fen; discount is price minus renewalFee.
 */
public final class RenewalPriceBinder {
    public final boolean hasDiscount;
    public final TextView confirmView;
    public final int price;
    public final int discount;
    public final Integer renewalFee;

    public RenewalPriceBinder(boolean hasDiscount, TextView confirmView, int price, int discount, Integer renewalFee) {
        this.hasDiscount = hasDiscount;
        this.confirmView = confirmView;
        this.price = price;
        this.discount = discount;
        this.renewalFee = renewalFee;
    }

    /**
     * With auto-renewal the renewal fee is charged, and a positive discount is shown with it;
     * without it the full price.
     */
    public final void bind(boolean autoRenew) {
        if (autoRenew) {
            String text = "确认支付 ¥" + AppUtils.formatPrice(renewalFee);
            confirmView.setText(hasDiscount ? text + "（每月省" + AppUtils.formatPrice(discount) + "元）" : text);
        } else {
            confirmView.setText("确认支付 ¥" + AppUtils.formatPrice(price));
        }
    }
}
