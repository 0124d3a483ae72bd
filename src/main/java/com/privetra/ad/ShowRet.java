/*
 * Defines int result and event codes for ad show attempts, with SOURCE retention like AdTrack.
 * UNKNOWN, NotNet, CanNot, Un_Initial, Reach_Max and VIP are negative, and every other code is
 * positive.
 */
package com.privetra.ad;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface ShowRet {
    int UNKNOWN = -1;

    int Loaded = 10 + 1;

    int UnLoad = 10;

    int Un_Initial = -10;

    /**
     * Counted down from Un_Initial, so Reach_Max is -12 and VIP is -13.
     */
    int Reach_Max = -10 - 2;

    int VIP = -10 - 2 - 1;

    /**
     * 广告未加载
     */
    int UN_Ready = 40;

    int CanNot = -3;

    int NotNet = -2;

    /**
     * 正在播放广告
     */
    int Open = 21;
    /**
     * 播放广告关闭
     */
    int Close = 21 + 1;

    /**
     * Earn is 23, and the run continues with Failed 24, Left 25, Click 26, BarClick 27, COMPLETE
     * 28 and SKIPP 29.
     */
    int Earn = 21 + 1 + 1;

    /**
     * 播放失败
     */
    int Failed = 21 + 1 + 1 + 1;
    /**
     * 播放离开
     */
    int Left = 21 + 1 + 1 + 1 + 1;
    /**
     * 播放点击
     */
    int Click = Left + 1;
    /**
     * 播放图片点击
     */
    int BarClick = Click + 1;
    /**
     * 播放完成
     */
    int COMPLETE = BarClick + 1;
    /**
     * 播放跳过
     */
    int SKIPP = COMPLETE + 1;
    /**
     * 获得奖励
     */
    int EarnStep = 231;

    int Render = 30;
    int RenderS = 301;

    int RenderF = 302;

    int Tick = 32;

    int Cache = 31;

    /**
     * 播放结束
     */
    int Shown = 33;

    int Expire = 34;

    int NoPermission = 50;
}
