/*
 * Source-retention annotation whose int constants map analytics names to event numbers. trackEvent
 * passes TrackEvent.class with the number to EventBuilder.nameOf. The activity uses Toggle, Add,
 * Category1, Category2 and both Exit values.
 */
package com.privetra.colors.more.mul;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
@interface TrackEvent
{
    public static final int Click = 90;
    public static final int LongClick = 100;
    public static final int Toggle = 200;
    public static final int Add = 180;
    public static final int Like = 300;
    public static final int Download = 400;
    public static final int Pick = 500;
    public static final int Delete = 510;
    public static final int DeleteOk = 511;
    public static final int DeleteCancel = 512;
    public static final int Edit = 520;
    public static final int Switch = 600;
    public static final int Wallpaper = 630;
    /**
     * onStop chooses between this value and ExitHideValue according to the adapter's edit mode.
     */
    public static final int ExitShowValue = 151;
    public static final int ExitHideValue = 152;
    public static final int Category1 = 720;
    public static final int Category2 = 730;
    public static final int Type = 830;
    public static final int Save = 620;
}
