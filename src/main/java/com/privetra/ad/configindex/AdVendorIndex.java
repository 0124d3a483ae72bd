/*
 * Declares int ad kind indexes 0 to 3, plus None at 1000 and Un_Known at -1.
 */
package com.privetra.ad.configindex;

import androidx.annotation.Keep;

@Keep
public @interface AdVendorIndex {

    int None = 1000;

    /**
     * 插屏
     */
    int Interstitial = 1;

    /**
     * 全屏互动视频
     */
    int FULL_VIDEO = 2;


    /**
     * 激励视频
     */
    int Reward = 3;

    /**
     * 开屏
     */
    int Splash = 0;

    int Un_Known = -1;
}
