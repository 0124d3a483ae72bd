package com.privetra.support;

import com.privetra.money.pay.ProductManager;

import java.util.List;

public abstract class VipAdConfig extends ProductManager {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Whether the ad vendor configured at the given index equals the given vendor.
     * Returns true when no vendor list is configured.
     */
    public static boolean matchesAdVendorAt(int vendor, int index) {
        final List<Integer> adVendorList = ProductManager.currentProduct != null
            ? ProductManager.currentProduct.adVendor
            : null;
        // A null product or vendor list means any vendor is accepted.
        if (adVendorList == null)
            return true;
        else if (index < 0 || index > adVendorList.size() - 1)
            return false;

        // An index outside the list has already returned false.
        return ProductManager.currentProduct.adVendor.get(index) == vendor;
    }

    static {
        // Runs when this class is first initialised and replaces ProductManager.splashConfig.
        ProductManager.splashConfig = new ConfigValue(16);
    }
}
