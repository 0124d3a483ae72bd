package com.privetra.support;

import java.lang.reflect.Method;

/**
 * Caches ActivityThread.currentApplication once ConfigValue has looked it up by reflection.
 */
public abstract class ReflectHelper {
    public static Method currentApplicationMethod;
}
