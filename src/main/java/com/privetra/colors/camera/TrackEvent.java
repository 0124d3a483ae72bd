/*
 * Source-retained int codes for camera page analytics; CameraPaletteActivity passes one to
 * trackEvent, which logs the constant's name looked up through EventBuilder.nameOf.
 */
package com.privetra.colors.camera;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
@Keep
@interface TrackEvent {
    int Focus = 300;
    int Collection = 140;
    int CollectionCancel = 152;
    int CollectionOk = 151;
    int CopyAll = 121;
    int Add = 190;
    int CopyHistory = 210;
    int Mix = 220;
    int Click = 310;
    int ContainsName = 153;
}
