/*
 * Exposes one shared Flags object, created once when this class is initialized.
 */
package com.privetra.support;

public abstract class AdConstants {
    public static final Flags instance = new Flags();
}
