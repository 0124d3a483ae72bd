package com.privetra.money.pay;

/**
 * The paywall as the create screen asks it: whether it applies and the limit of a feature.
 */
public abstract class PayGate {

    /**
     * True outside account mode while no valid membership is held.
     */
    public static boolean isActive() {
        return ProductManager.shouldShowPaywall();
    }

    /**
     * The server's limit for the feature id; null means no limit.
     */
    public static Integer limitFor(int feature) {
        return ProductManager.getFeatureLimit(feature);
    }
}
