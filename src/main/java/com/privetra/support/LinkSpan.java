/*
 * Clickable span used in a renewal-choice dialog. It draws its text in a fixed color and, on
 * click, opens a web page and schedules follow-up work.
 */
package com.privetra.support;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.privetra.money.pay.PayRenewalChoosingDialog;
import com.privetra.rx.AsyncRunner;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LinkSpan extends ClickableSpan {
    public static final int DEFAULT_VALUE = 0;

    public final AtomicBoolean flag;
    public final PayRenewalChoosingDialog dialog;
    public final int color;

    public LinkSpan(PayRenewalChoosingDialog payRenewalChoosingDialog, AtomicBoolean atomicBoolean, int i) {
        this.dialog = payRenewalChoosingDialog;
        this.flag = atomicBoolean;
        this.color = i;
    }

    @Override
    public final void onClick(View view) {
        AtomicBoolean atomicBoolean = this.flag;
        // The flag is cleared before the page opens. The same AtomicBoolean goes to TaskDispatcher
        // type 25, which runs on the main thread 500 ms later.
        atomicBoolean.set(false);
        WebLinks.open(this.dialog.getContext(), "https://vendor.example/autorenew", true);
        AsyncRunner.runOnMainDelayed(new TaskDispatcher(25, atomicBoolean), 500L);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.color);
    }
}
