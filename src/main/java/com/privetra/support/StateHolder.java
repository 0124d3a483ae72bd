/*
 * Mutable pair of a MarkerInterface value and a boolean flag, with no behavior.
 */
package com.privetra.support;

public final class StateHolder {

    public MarkerInterface data;
    public boolean flag;
}
