package com.privetra.support;

public abstract class LoginTips {
    /**
     * How often the login tip was shown.
     */
    public static int count;
}
