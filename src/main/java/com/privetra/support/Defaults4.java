/*
 * Holds one shared AdSlots instance, created when the class loads.
 */
package com.privetra.support;

public abstract class Defaults4 {

    public static final AdSlots INSTANCE = new AdSlots();

}
