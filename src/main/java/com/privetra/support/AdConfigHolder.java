/*
 * Holds one shared AdConfig instance, created when this class is first initialized.
 */
package com.privetra.support;

public abstract class AdConfigHolder {

    public static final AdConfig INSTANCE = new AdConfig();
}
