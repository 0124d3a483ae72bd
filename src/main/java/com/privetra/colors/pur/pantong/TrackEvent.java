/*
 * Integer event codes passed to recordEvent, whose names become the logged values; with source
 * retention the annotation only serves compile-time checks of those arguments.
 */
package com.privetra.colors.pur.pantong;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)

@Keep
@interface TrackEvent {
    int Download = 210;
    int Click = 211;
    int Copy = 212;

    int Filter = 100;
    int Search = 110;
    int SearchDo = 111;
    int Cancel = 130;
    int Close = 120;
    int SwitchCategory = 140;
}
