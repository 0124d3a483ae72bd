/*
 * Declares int unit indexes per vendor and ad kind. Most vendors get a block of ten: QQ at 11,
 * Kaijia 21, CDN 31, KS 41, FM 51 and SY 61. Within a block, last digit 1 is splash, 2
 * interstitial, 3 reward and 4 full video, so KS_Reward is 43.
 */
package com.privetra.ad.configindex;

import androidx.annotation.Keep;

@Keep
public @interface AdUnitIDIndex {

    /**
     * 腾讯广告
     */
    int QQ_Splash = 11;

    /**
     * 腾讯广告
     */
    int QQ_Interstitial = 12;

    /**
     * 腾讯广告激励
     */
    int QQ_Reward = 13;

    /**
     * 腾讯广告
     */
    int QQ_FullVideo = 14;

    /**
     * The common and ByteDance codes use 1 to 6 instead, with ByteDance keeping the splash,
     * interstitial, reward, full video order from 3 to 6.
     */
    int Reward_Common = 2;

    int Interstitial_Common = 1;

    /**
     * 穿山甲广告
     */
    int ByteDance_Splash = 3;

    /**
     * 穿山甲插屏
     */
    int ByteDance_Interstitial = 4;

    /**
     * 穿山甲激励
     */
    int ByteDance_Reward = 5;

    /**
     * 穿山甲广告
     */
    int ByteDance_FullVideo = 6;

    int Kaijia_Splash = 21;

    int Kaijia_Interstitial = 22;

    int KS_Splash = 41;

    int KS_Interstitial = 42;

    int KS_Reward = 43;

    int KS_FullVideo = 44;

    int SY_Splash = 61;

    int SY_Interstitial = 62;

    int SY_Reward = 63;

    int SY_FullVideo = 64;

    int CDN_Splash = 31;

    int CDN_Interstitial = 32;

    int CDN_Reward = 33;

    int CDN_FullVideo = 34;


    /**
     * FM广告
     */
    int FM_Splash = 51;

    /**
     * FM广告
     */
    int FM_Interstitial = 52;

    /**
     * FM广告
     */
    int FM_Reward = 53;

    /**
     * FM广告
     */
    int FM_FullVideo = 54;
}
