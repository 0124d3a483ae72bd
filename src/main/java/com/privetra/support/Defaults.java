package com.privetra.support;

public abstract class Defaults {
    /**
     * Built when Defaults is first loaded, so ErrorLogger.appContext must already be set by then.
     */
    public static final ActionCounter DEFAULT = new ActionCounter(ErrorLogger.appContext);

}
