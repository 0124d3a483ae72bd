package com.privetra.support;

/**
 * Single boolean condition, implemented as a switch by kind in ConditionChecker.
 */
public interface ConditionCheck {
    /**
     * Checks if the condition is satisfied.
     *
     * @return {@code true} if the condition holds, {@code false} otherwise
     */
    boolean check();
}
