/*
 * Immutable group of three reflective Method references, kept in constructor order as primary,
 * secondary and tertiary.
 */
package com.privetra.support;

import java.lang.reflect.Method;

public final class MethodHolder {

    public final Method primaryMethod;
    public final Method secondaryMethod;
    public final Method tertiaryMethod;

    public MethodHolder(Method method, Method method2, Method method3) {
        this.primaryMethod = method;
        this.secondaryMethod = method2;
        this.tertiaryMethod = method3;
    }
}
