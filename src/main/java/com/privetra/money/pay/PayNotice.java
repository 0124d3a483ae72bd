package com.privetra.money.pay;

/**
 * Tells the user a limit was reached, with the offer to join the membership.
 */
public abstract class PayNotice {

    public static void show(String message) {
        PayUtil.showRewardDialog(message);
    }
}
