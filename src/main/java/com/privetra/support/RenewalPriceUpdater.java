/*
 * Callback that sets a price button's text when a selection result arrives: if showPrice is set
 * and the result is selected, it shows the monthly renewal calculation, otherwise the plain "下一步"
 * (next step) label.
 */
package com.privetra.support;

import android.widget.TextView;


import java.text.DecimalFormat;

public final class RenewalPriceUpdater implements BooleanCallback {
    public final TextView priceView;
    public final int fullPrice;
    public final int discountPrice;
    public final Integer deductPrice;
    public final boolean showPrice;

    public RenewalPriceUpdater(boolean showPrice, TextView priceView, int fullPrice, int discountPrice, Integer deductPrice) {
        this.showPrice = showPrice;
        this.priceView = priceView;
        this.fullPrice = fullPrice;
        this.discountPrice = discountPrice;
        this.deductPrice = deductPrice;
    }

    @Override
    public final void onResult(boolean selected) {
        if (this.showPrice) {
            if (selected) {
                Object[] args = new Object[3];
                // Prices are in hundredths: DecimalFormat("#.##") turns 3000, 1000 and 2000 into
                // 30, 10 and 20, giving (30-10=20元)/月, and 1999 would show as 19.99.
                args[0] = new DecimalFormat("#.##").format(((double) this.fullPrice) / 100.0d);
                args[1] = new DecimalFormat("#.##").format(((double) this.discountPrice) / 100.0d);
                // deductPrice is unboxed here, so it must be non-null whenever this branch runs.
                args[2] = new DecimalFormat("#.##").format(((double) this.deductPrice.intValue()) / 100.0d);
                this.priceView.setText(String.format("去开通：(%s-%s=%s元)/月", args));
            } else {
                this.priceView.setText("下一步");
            }
        } else {
            this.priceView.setText("下一步");
        }
    }
}
