package com.privetra.support;

import android.util.Pair;

/**
 * Hears the pay channel chosen: first is true for Alipay, second is that channel's discount.
 */
public interface DiscountCallback {
    void onDiscountChanged(Pair<Boolean, Integer> value);
}
