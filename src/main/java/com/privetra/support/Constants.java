/*
 * Holds one shared integer constant, DEFAULT, whose value is zero.
 */
package com.privetra.support;

public final class Constants {
    public static final int DEFAULT = 0;
}
