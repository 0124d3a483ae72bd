package com.privetra.support;

public abstract class ResultCodes {
    /**
     * Any code but 0 is a failure.
     */
    public static boolean isFailure(int code) {
        return code != 0;
    }
}
