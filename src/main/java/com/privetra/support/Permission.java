/*
 * Immutable result of one permission check: the name, whether it was granted, and whether a
 * rationale should be shown. Equality and hash use all three fields, so results can be compared or
 * stored in hash sets.
 */
package com.privetra.support;

public final class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class comparison, not instanceof, so only two Permission objects can be equal.
        if (getClass() != obj.getClass()) return false;
        Permission permission = (Permission) obj;
        return this.granted == permission.granted && this.shouldShowRationale == permission.shouldShowRationale && this.name.equals(permission.name);
    }

    @Override
    public final int hashCode() {
        // With name hash h, granted true and no rationale: 31 * (31 * h + 1) + 0 = 961h + 31.
        return (31 * (31 * this.name.hashCode() + (this.granted ? 1 : 0)) + (this.shouldShowRationale ? 1 : 0));
    }

    @Override
    public final String toString() {
        return "Permission{name='" + this.name + '\'' + ", granted=" + this.granted + ", shouldShowRequestPermissionRationale=" + this.shouldShowRationale + '}';
    }
}
