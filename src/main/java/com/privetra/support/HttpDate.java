/*
 * Holds an integer constant ZERO, set to 0 when the class loads.
 */
package com.privetra.support;

import java.util.regex.Pattern;

public abstract class HttpDate {
    public static final int ZERO;

    static {
        ZERO = 0;
        Pattern.compile("GMT([-+]\\d{4})$");
    }
}
