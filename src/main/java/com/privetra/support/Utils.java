/*
 * A final class with no members, holding no state or behaviour.
 */
package com.privetra.support;

public final class Utils {
}
