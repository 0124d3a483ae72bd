/*
 * Exposes one shared UserAccount instance, created when the class is first loaded.
 */
package com.privetra.support;

public abstract class Defaults2 {
    public static final UserAccount DEFAULT = new UserAccount();
}
