package com.privetra.colors.more.rec;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * track events for this Activity
 */
@Retention(RetentionPolicy.SOURCE)
@Keep
@interface TrackEvent
{
    /**
     * These values go through EventBuilder.build into analytics, so changing one changes what is
     * logged. SOURCE retention limits the annotation to compile-time checks.
     */
    int Click = 90;
    /**
     * a long click
     */
    int LongClick = 100;
    /**
     * toggle showing the palettes
     */
    int Toggle = 200;
    /**
     * leaving while the palettes are shown
     */
    int ExitShowValue = 151;
    /**
     * leaving while the palettes are hidden
     */
    int ExitHideValue = 152;
    /**
     * a download option click
     */
    int Download = 400;
    /**
     * a like option click
     */
    int Like = 300;
    int Pick = 500;
    int Palette = 510;
    int Delete = 520;
    int DeleteOk = 521;
    int DeleteCancel = 522;
    /**
     * show the category dialog
     */
    int Category1 = 650;
    int Save = 620;
    int Wallpaper = 630;
    int BlurSeek = 640;
    int Add = 660;
    int Texture = 645;
}
