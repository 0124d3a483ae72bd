/*
 * Holds three full-screen video ad objects, each built with its own numeric argument and a null
 * second argument.
 */
package com.privetra.support;

import com.privetra.ad.fm.FMFullVideo;

public final class AdSlots {

    public static final int TYPE_DEFAULT = 0;

    public final FMFullVideo fullVideoTop = new FMFullVideo(3, null);
    public final FMFullVideo fullVideoMiddle = new FMFullVideo(0, null);
    public final FMFullVideo fullVideoBottom = new FMFullVideo(2, null);
}
