package com.privetra.money.pay;

/**
 * Whether ads may be shown to this user.
 */
public abstract class PayStatus {

    /**
     * Ads show only after the store audit is finished (app tag 1) and while the paywall applies,
     * so a member never sees them.
     */
    public static boolean shouldShowAds() {
        return ProductManager.hasAuditTag() && ProductManager.shouldShowPaywall();
    }
}
