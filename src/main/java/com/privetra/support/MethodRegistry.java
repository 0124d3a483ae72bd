package com.privetra.support;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class MethodRegistry {
    public final ArrayList list = new ArrayList();
    public final HashMap map = new HashMap();
    public Class proxyClass;
    public final StringBuilder builder = new StringBuilder(128);
    public final HashMap declared = new HashMap();
    public boolean strict;

    /**
     * Records the declaring class for the method's name and parameter type. Returns false when
     * the key was already recorded for a class that is not a supertype of the new declaring class.
     */
    public final boolean putIfCompatible(Method method, Class cls) {
        // The key is the name, '>' and the parameter class name, for example
        // "onEvent>java.lang.String".
        StringBuilder sb = this.builder;
        sb.setLength(0);
        sb.append(method.getName());
        sb.append('>').append(cls.getName());
        String sb2 = sb.toString();
        Class<?> declaringClass = method.getDeclaringClass();
        Class<?> cls2 = (Class) this.declared.put(sb2, declaringClass);
        // A subclass declaration replaces its supertype's entry, so the most specific declaring
        // class is kept.
        if (cls2 == null || cls2.isAssignableFrom(declaringClass)) {
            return true;
        }
        // Restores the earlier class, so a rejected method leaves the map as it was.
        this.declared.put(sb2, cls2);
        return false;
    }
}
