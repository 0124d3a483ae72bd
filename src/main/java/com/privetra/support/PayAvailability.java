package com.privetra.support;

import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.money.pay.entity.accountless.ColorsProducts;

/**
 * Whether the membership can be bought now.
 */
public final class PayAvailability {

    public static final PayAvailability INSTANCE = new PayAvailability();

    /**
     * True once the server's product offers at least one product.
     */
    public final boolean isAvailable() {
        ProductAndVip product = ProductManager.currentProduct;
        ColorsProducts products = product == null ? null : product.getColorsProducts();
        return products != null && !ListUtils.isEmptyCollection(products.getColorsProducts());
    }
}
