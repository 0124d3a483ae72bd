/*
 * Declares int indexes for ad kinds: Reward at 11, 12, 14 and 15, FULL_VIDEO 18, Splash 19 and
 * Interstitial 22 to 24.
 */
package com.privetra.ad.configindex;

import androidx.annotation.Keep;

@Keep
public @interface AdIndex {

    /**
     * 激励视频
     */
    int Reward_Test = 11;

    /**
     * 激励视频
     */
    int Reward_Common = 12;

    int Reward_Point = 14;

    int Reward_Trial = 15;

    int FULL_VIDEO = 18;

    /**
     * 开屏
     */
    int Splash = 19;

    /**
     * 插屏
     */
    int Interstitial_Common = 22;

    /**
     * 插屏
     */
    int Interstitial_Fire_fly = 23;

    /**
     * 插屏
     */
    int Interstitial_Save = 24;
}
