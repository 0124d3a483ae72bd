/*
 * Pairs a subscriber object with one of its subscribed methods; active starts true and is
 * volatile, so changes are seen across threads.
 */
package com.privetra.support;

public final class ListenerKey {

    public final Object target;
    public final MethodSubscription method;
    public volatile boolean active;

    public ListenerKey(Object target, MethodSubscription method) {
        this.target = target;
        this.method = method;
        this.active = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ListenerKey) {
            ListenerKey sub = (ListenerKey) obj;
            // Targets match by identity, methods by equals.
            return this.target == sub.target && this.method.equals(sub.method);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the target's own hashCode and the method's cached key hash.
        return this.target.hashCode() + this.method.cachedKey.hashCode();
    }
}
