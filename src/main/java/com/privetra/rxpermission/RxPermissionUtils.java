package com.privetra.rxpermission;

/**
 * Permission requests as Rx streams.
 */
public final class RxPermissionUtils {

    private RxPermissionUtils() {
    }

    /**
     * A refused permission; the message names what was refused.
     */
    public static final class PermissionException extends RuntimeException {
        public PermissionException(String message) {
            super(message);
        }
    }
}
