package com.privetra.support;

public abstract class RewardAdProviderHolder {
    /**
     * The one Tencent provider, created at class load.
     */
    public static final RewardAdProvider INSTANCE = new RewardAdProvider();
}
