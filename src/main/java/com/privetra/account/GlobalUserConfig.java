package com.privetra.account;

import com.privetra.support.UserProvider;

public abstract class GlobalUserConfig {
    /**
     * Set once when the application starts.
     */
    public static UserProvider provider;
}
