package org.jbox2d.collision;

import com.privetra.support.ComponentContext;

/**
 * The second of a ComponentContext's two collision helpers (the first is l). It keeps the
 * context whose scratch objects it borrows.
 */
public final class ll {
    public final ComponentContext pool;

    public ll(ComponentContext pool) {
        this.pool = pool;
    }
}
