/*
 * Callback contract taking three typed arguments and returning an untyped result.
 */
package com.privetra.support;

public interface Function3<P1, P2, P3> extends BaseInvoker {
    Object invoke(P1 p1, P2 p2, P3 p3);
}
