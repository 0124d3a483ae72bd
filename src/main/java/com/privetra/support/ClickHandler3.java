/*
 * Handles taps on the pay screen, choosing what to do from the action number fixed at
 * construction. Action 0 opens a contact dialog, action 1 opens the agreement screen, and any
 * other value shows the feature dialog.
 */
package com.privetra.support;

import android.content.Intent;
import android.view.View;

import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.PayUtil;
import com.privetra.pay.AgreementActivity;

public final class ClickHandler3 implements View.OnClickListener {
    public final int action;
    public final PayActivity activity;

    public ClickHandler3(PayActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only actions 0 and 1 also record a page event, 61 and 60 respectively. Any other value,
        // negative numbers included, falls to the feature dialog.
        switch (action) {
            case 0:
                        // SystemProps.checkSpInit runs before the contact dialog is shown.
                        SystemProps.checkSpInit();
                        ErrorLogger.showContactDialog(activity, R.drawable.app_logo);
                        activity.trackPageEvent(61);
                break;
            case 1:
                        //用户协议
                        activity.startActivity(new Intent(activity, AgreementActivity.class));
                        activity.trackPageEvent(60);
                break;
            default:
                        PayUtil.showFeatureDialog(activity);
                break;
        }
    }
}
