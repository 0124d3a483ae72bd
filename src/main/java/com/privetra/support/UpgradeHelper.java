package com.privetra.support;

public abstract class UpgradeHelper {
    /**
     * An upgrade download is starting, so the next automatic check waits its full interval.
     */
    public static void prepareDownload() {
        VersionChecker.recordCheckTime();
    }
}
