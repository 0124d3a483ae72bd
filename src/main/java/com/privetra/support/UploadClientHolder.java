package com.privetra.support;

public abstract class UploadClientHolder {
    /**
     * One UploadClient is shared, created when this class first loads.
     */
    public static final UploadClient instance = new UploadClient();
}
