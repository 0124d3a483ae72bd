/*
 * Wraps a Java Class as a TypedAccessor whose type, equality and hash all come from that class, so
 * two references to the same class are interchangeable as map keys.
 */
package com.privetra.support;

public final class ClassReference implements TypedAccessor {

    public final Class jClass;

    public ClassReference(Class Class) {
        this.jClass = Class;
    }

    @Override
    public final Class getType() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ClassReference && this.jClass.equals(((ClassReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
