package com.privetra.support;

public abstract class WeChatAccountHolder {
    /**
     * One WeChatAccount is shared, created when this class first loads.
     */
    public static final WeChatAccount instance = new WeChatAccount();
}
