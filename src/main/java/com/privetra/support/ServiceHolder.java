/*
 * Holds one shared RewardShimmerBuilder, created when the class loads.
 */
package com.privetra.support;

public abstract class ServiceHolder {
    public static final RewardShimmerBuilder instance = new RewardShimmerBuilder();
}
