/*
 * Holds one shared DefaultProvider, created when this class is first initialized.
 */
package com.privetra.support;

public abstract class DefaultProviderHolder {

    public static final DefaultProvider INSTANCE = new DefaultProvider();
}
