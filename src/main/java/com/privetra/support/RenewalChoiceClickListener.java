/*
 * Handles the confirm click on a renewal dialog. If the checkbox is unchecked, up to two clicks
 * only show a toast, with stronger wording the second time. A checked box, or a third unchecked
 * click, dismisses the dialog and passes the checked state to the callback.
 */
package com.privetra.support;

import android.view.View;
import android.widget.CheckBox;

import com.privetra.money.pay.PayRenewalChoosingDialog;

import java.util.concurrent.atomic.AtomicInteger;

public final class RenewalChoiceClickListener implements View.OnClickListener {
    public final BooleanCallback callback;
    public final AtomicInteger clickCount;
    public final CheckBox checkBox;
    public final PayRenewalChoosingDialog dialog;
    public final boolean isRenewal;

    public RenewalChoiceClickListener(PayRenewalChoosingDialog dialog, CheckBox checkBox, AtomicInteger atomicInteger, boolean isRenewal, BooleanCallback resultHandler) {
        this.dialog = dialog;
        this.checkBox = checkBox;
        this.clickCount = atomicInteger;
        this.isRenewal = isRenewal;
        this.callback = resultHandler;
    }

    public final void onClick(View view) {
        boolean isChecked = this.checkBox.isChecked();
        // The counter object comes from the caller and may be shared. First unchecked click: count
        // 0 shows the first text and becomes 1. Second: count 1 shows the "真的" text and becomes 2.
        // Third: falls through and reports false.
        if (!isChecked && this.clickCount.get() < 2) {
            // isRenewal only chooses between two sets of wording and does not change the flow.
            Toaster.showLongToast(this.clickCount.getAndIncrement() < 1 ? this.isRenewal ? "放弃优惠吗?" : "不续上使用吗?" : this.isRenewal ? "真的放弃优惠吗?" : "真的不续上使用吗?");
            return;
        }
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed.
        this.dialog.dismiss();
        this.callback.onResult(isChecked);
    }
}
