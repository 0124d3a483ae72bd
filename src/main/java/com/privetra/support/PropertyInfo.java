/*
 * Extends callable metadata with whether a property is const or lateinit.
 */
package com.privetra.support;

public interface PropertyInfo extends CallableInfo {
    boolean isConst();

    boolean isLateinit();
}
