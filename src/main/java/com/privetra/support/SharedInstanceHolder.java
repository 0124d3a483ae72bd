/*
 * Holds one QqLoginManager, created when this class is initialized and shared by all callers.
 */
package com.privetra.support;

public abstract class SharedInstanceHolder {
    public static final QqLoginManager instance = new QqLoginManager();
}
