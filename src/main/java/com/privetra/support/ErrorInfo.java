/*
 * Immutable pair of an integer error code and its message.
 */
package com.privetra.support;

public final class ErrorInfo {

    public final int code;
    public final String message;

    public ErrorInfo(int i, String str) {
        this.code = i;
        this.message = str;
    }
}
