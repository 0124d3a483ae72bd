/*
 * A bottom sheet with the pay-app chooser layout that closes on an outside touch and wires its
 * close view. PayActivity.onPay fills in its discount labels and channel clicks.
 */
package com.privetra.money.pay;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privetra.support.ClickDispatcher2;

/**
 * 支付应用选择
 */

public class PayAppChoosingDialog extends BottomSheetDialog {

    public static final int TYPE_DEFAULT = 0;

    public PayAppChoosingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choose_pay_app);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.close).setOnClickListener(new ClickDispatcher2(14, this));
    }
}
