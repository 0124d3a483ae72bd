package com.privetra.support;

public abstract class RewardVideoAds {
    /**
     * The one Tencent reward video holder, created at class load.
     */
    public static final RewardVideoHolder instance = new RewardVideoHolder();
}
