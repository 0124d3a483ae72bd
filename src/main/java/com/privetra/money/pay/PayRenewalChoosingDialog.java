/*
 * A bottom sheet with the renewal-option layout that closes on an outside touch. The constructor
 * attaches no click handlers.
 */
package com.privetra.money.pay;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 支付续费选项
 */

public class PayRenewalChoosingDialog extends BottomSheetDialog {

    public static final int TYPE_DEFAULT = 0;

    public PayRenewalChoosingDialog(final PayActivity context) {
        super(context);
        setContentView(R.layout.dialog_choose_renewal_option);
        setCanceledOnTouchOutside(true);

    }
}
