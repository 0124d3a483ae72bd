/*
 * Concrete AppUtils subclass that adds no members of its own.
 */
package com.privetra.support;

public final class DefaultAppUtils extends AppUtils {
}
