package com.privetra.support;

public abstract class WxAccounts {
    /**
     * The same WxAccountManager that the account settings pick from.
     */
    public static final WxAccountManager manager = SharedHolder.instance;
}
