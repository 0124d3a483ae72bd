/*
 * Runs the WeChat payment path of PayActivity in two steps chosen by kind. Kind 0 inspects the
 * selected product's tags when WeChat is installed. Tag 4 goes straight to kind 1, and tag 8 with
 * a renewal fee first shows a renewal choice dialog. Anything else falls back to next. Any other
 * kind posts the selected product to pay/wx/purcontract, and a PayResultHandler built around the
 * activity and next handles the response.
 */
package com.privetra.support;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.PayRenewalChoosingDialog;
import com.privetra.money.pay.PayResultHandler;
import com.privetra.money.pay.entity.accountless.ColorsProduct;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class PayRunnable implements Runnable {
    public final int kind;
    public final PayActivity activity;
    public final Runnable next;

    public PayRunnable(PayActivity payActivity, Runnable runnable, int i) {
        this.kind = i;
        this.activity = payActivity;
        this.next = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PayActivity payActivity = this.activity;
                payActivity.getClass();
                // Tag 4 is tested before tag 8, so a product carrying both skips the renewal
                // dialog and goes straight to kind 1.
                boolean z = WeChatHelper.isWeChatInstalled() && this.activity.selectedProduct.containTag(4);
                boolean z2 = WeChatHelper.isWeChatInstalled() && this.activity.selectedProduct.containTag(8);
                if (z) {
                    new PayRunnable(this.activity, this.next, 1).run();
                } else if (!z2 || this.activity.selectedProduct.getRenewalFee() == null) {
                    // Without WeChat or without a renewal fee, control passes to next and no
                    // request is sent from here.
                    this.next.run();
                } else {
                    boolean autoRenew = this.activity.selectedProduct.containTag(16);
                    int price = this.activity.selectedProduct.getPrice();
                    Integer renewalFee = this.activity.selectedProduct.getRenewalFee();
                    // Bundles the kind 1 runnable and next into one callback, which is handed to
                    // the confirm button's listener.
                    MultiCallback callback = new MultiCallback(4, new PayRunnable(this.activity, this.next, 1), this.next);
                    if (renewalFee != null) {
                        PayRenewalChoosingDialog dialog = new PayRenewalChoosingDialog(this.activity);
                        TextView confirmView = (TextView) dialog.findViewById(R.id.renewal_confirm);
                        TextView agreementView = (TextView) dialog.findViewById(R.id.renewal_agreement);
                        int color = ContextCompat.getColor(dialog.getContext(), android.R.color.holo_blue_light);
                        // Prices are integers divided by 100 for display. For example, price 1500
                        // and renewal fee 1200 give discount 300, shown as 3 by the #.## format. A
                        // discount of 0 or less selects the other fixed prefix.
                        int discount = price - renewalFee.intValue();
                        boolean hasDiscount = discount > 0;
                        String text = StringUtil.concat(hasDiscount
                                ? String.format("\u4f18\u60e0%s \u5143/\u6708",
                                new DecimalFormat("#.##").format(discount / 100.0)) : "\u5230\u671f\u7eed\u4e0a",
                                "\uff0c\u4e0d\u9700\u8981\u4e86\u80fd\u968f\u65f6\u53d6\u6d88\u3002\u672c\u4eba\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7eed\u8d39\u534f\u8bae\u300b\u3002");
                        SpannableString spannable = new SpannableString(text);
                        // Start of the agreement title, which is 6 characters long
                        int agreementStart = text.indexOf("\u300a\u7eed\u8d39\u534f\u8bae\u300b");
                        // linkFlag is shared by the span and the agreement view's click handler,
                        // and counter is used by the confirm listener, so each dialog starts with
                        // fresh state.
                        AtomicBoolean linkFlag = new AtomicBoolean(true);
                        AtomicInteger counter = new AtomicInteger(0);
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text added at either
                        // edge does not join the clickable agreement span.
                        spannable.setSpan(new LinkSpan(dialog, linkFlag, color), agreementStart, agreementStart + 6, 33);
                        agreementView.setText(spannable);
                        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
                        CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.renewal_check);
                        checkBox.setButtonTintList(ColorStateList.valueOf(color));
                        RenewalPriceBinder priceBinder = new RenewalPriceBinder(hasDiscount, confirmView, price, discount, renewalFee);
                        checkBox.setOnCheckedChangeListener(new CheckedChangeRelay(1, priceBinder));
                        // Binds the price text once for the initial state taken from tag 16. Later
                        // check changes reach the same binder through CheckedChangeRelay.
                        priceBinder.bind(autoRenew);
                        agreementView.setOnClickListener(new ClickHandler(16, linkFlag, checkBox));
                        confirmView.setOnClickListener(new RenewalChoiceClickListener(dialog, checkBox, counter, hasDiscount, callback));
                        AppUtils.showSafely(dialog, "ChooseRenewal");
                    }
                }
                return;
            }
            default: {
                ColorsProduct colorsProduct = this.activity.selectedProduct;
                // MultiCallback kind 5 pairs the activity with next and is wrapped by the
                // PayResultHandler that receives the response.
                MultiCallback callback = new MultiCallback(5, this.activity, this.next);
                NoSubscriberEvent server = ApiConfig.SERVER;
                PayResultHandler handler = new PayResultHandler(this.activity, callback);
                String url = server.appBaseUrl() + "pay/wx/purcontract";
                ((ConfigValue) server.value).getClass();
                // Sends the selected product to the app base URL plus pay/wx/purcontract with
                // request code 2714.
                NetworkHelper.requestLast(this.activity, url, 2714, colorsProduct, ConfigValue.newActionConfig(this.activity, false, handler));
                return;
            }
        }
    }
}
