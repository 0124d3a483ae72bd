/*
 * Runs one step of the payment screen chosen by an action code. Action 0 sends a contract-pay
 * request for the selected product; on success it schedules action 6. Action 6 waits 1000 and then
 * runs action 7, which falls to the default branch and refetches pay info.
 */
package com.privetra.support;

import android.widget.HorizontalScrollView;

import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.RunOnSuccessCallback;
import com.privetra.money.pay.entity.accountless.ColorsProduct;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class PayActionRunnable implements Runnable {
    public final PayActivity activity;
    public final int action;

    public PayActionRunnable(PayActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int num;
        switch (action) {
            case 0:
                ColorsProduct product = activity.selectedProduct;
                PayActionRunnable s = new PayActionRunnable(activity, 6);
                NoSubscriberEvent event = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
                // The request URL is built from the no-subscriber event's app base URL plus the
                // contract-pay path.
                NetworkHelper.requestLast(activity,
                        event.appBaseUrl() + "pay/wx/contractpay",
                        2715, product,
                        ConfigValue.newActionConfig(activity, false, new RunOnSuccessCallback(s)));
                break;
            case 1:
                num = PayActivity.DEFAULT_ZERO;
                activity.refetchAfterPay();
                break;
            case 2:
                // Actions 2 and 3 differ only in the boolean passed to goPay.
                activity.goPay(false, activity.selectedProduct);
                break;
            case 3:
                activity.goPay(true, activity.selectedProduct);
                break;
            case 4:
                num = PayActivity.DEFAULT_ZERO;
                // The scroll view is found as the parent of R.id.ac_pay_i and scrolled to x =
                // 1000.
                HorizontalScrollView scrollView = ((HorizontalScrollView) activity.findViewById(R.id.ac_pay_i).getParent());
                scrollView.smoothScrollTo(
                        1000,
                        0);
                break;
            case 5:
                num = PayActivity.DEFAULT_ZERO;
                activity.updateVipText();
                break;
            case 6:
                num = PayActivity.DEFAULT_ZERO;
                activity.runDelayed(1000, new PayActionRunnable(activity, 7));
                break;
            default:
                num = PayActivity.DEFAULT_ZERO;
                // Any action not listed, including 7, fetches pay info again.
                ProductManager.fetchPayInfo(activity, true, new ConditionChecker(7), null);
        }
    }
}
