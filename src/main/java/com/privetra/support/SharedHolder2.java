package com.privetra.support;

public abstract class SharedHolder2 {
    /**
     * One process-wide UpgradeChecker, created when this class is first loaded.
     */
    public static final UpgradeChecker shared = new UpgradeChecker();
}
