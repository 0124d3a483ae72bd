package com.privetra.support;

import com.privetra.colors.ColorsApplication;

/**
 * Tells the account module which app it serves (mode 2 is this colours app) and its application.
 */
public final class UserProvider {
    public final int mode;
    public final ColorsApplication application;

    public UserProvider(int mode, ColorsApplication application) {
        this.mode = mode;
        this.application = application;
    }
}
