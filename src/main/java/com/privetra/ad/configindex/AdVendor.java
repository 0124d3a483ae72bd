/*
 * Declares int vendor IDs 0 to 8 with Unknown as 0; the deprecated CDN (5) and SY (8) keep their
 * numbers.
 */
package com.privetra.ad.configindex;

import androidx.annotation.Keep;

@Keep
public @interface AdVendor {

    int Unknown = 0;
    /**
     * google广告
     */
    int Google = 1;
    /**
     * 穿山甲广告
     */
    int TT = 2;
    /**
     * 腾讯广告
     */
    int QQ = 3;

    int Kaijia = 4;

    @Deprecated
    int CDN = 5;

    int KS = 6;

    /**
     * FM广告
     */
    int FM = 7;

    @Deprecated
    int SY = 8;
}
