/*
 * Exposes one shared WxAccountManager, created once when this class initialises.
 */
package com.privetra.support;

public abstract class SharedHolder {
    public static final WxAccountManager instance = new WxAccountManager();
}
