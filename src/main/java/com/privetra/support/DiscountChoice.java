package com.privetra.support;

import android.util.Pair;

import com.privetra.money.pay.PayAppChoosingDialog;

/**
 * One pay channel of the chooser: channel 0 is WeChat, 1 is Alipay. Choosing it closes the chooser
 * and pays through that channel with its discount.
 */
public final class DiscountChoice extends PayChoiceHandler {
    public final PayAppChoosingDialog dialog;
    public final DiscountCallback callback;
    public final int discount;
    public final int channel;

    public DiscountChoice(PayAppChoosingDialog dialog, DiscountCallback callback, int discount, int channel) {
        this.dialog = dialog;
        this.callback = callback;
        this.discount = discount;
        this.channel = channel;
    }

    @Override
    public final void onChosen() {
        dialog.dismiss();
        callback.onDiscountChanged(new Pair<>(channel == 1, discount));
    }
}
