/*
 * Holds one shared Placeholder6 instance, created when the class loads.
 */
package com.privetra.support;

public abstract class Constants2 {

    public static final Placeholder6 INSTANCE = new Placeholder6();

}
