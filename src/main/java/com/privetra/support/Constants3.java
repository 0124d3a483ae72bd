/*
 * Holds one shared AdManager, created when the class loads.
 */
package com.privetra.support;

public abstract class Constants3 {
    public static final AdManager helper = new AdManager();
}
