/*
 * Holds one shared Constants instance, created when the class is first initialised.
 */
package com.privetra.support;

public abstract class SharedConfigHolder {
    public static final Constants defaultInstance = new Constants();
}
