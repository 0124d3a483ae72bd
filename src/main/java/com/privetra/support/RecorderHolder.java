package com.privetra.support;

import com.privetra.info.SpRecorder;

public abstract class RecorderHolder {
    /**
     * The recorder set up when the application starts.
     */
    public static SpRecorder recorder;
}
