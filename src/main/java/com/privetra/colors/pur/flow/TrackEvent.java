/*
 * Integer codes that GridFlowAdapter.trackPage accepts. SOURCE retention means the compiler
 * discards the annotation itself.
 */
package com.privetra.colors.pur.flow;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
@interface TrackEvent {

    int Add = 180;
    int Download = 400;
    int Delete = 510;
    int DeleteOk = 511;
    int DeleteCancel = 512;
    int Edit = 520;
    int Copy = 610;
    int Click = 90;
}
