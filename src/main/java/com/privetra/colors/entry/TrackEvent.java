/*
 * Integer codes that trackPage sends with the entry_page analytics event; the source-retained
 * IntDef lets lint restrict trackPage's argument to these constants.
 */
package com.privetra.colors.entry;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
@IntDef({TrackEvent.Collection, TrackEvent.College, TrackEvent.Setting, TrackEvent.Export,
    TrackEvent.More, TrackEvent.Share, TrackEvent.Mix, TrackEvent.Split, TrackEvent.China,
    TrackEvent.Japan, TrackEvent.Nippon, TrackEvent.Morandi, TrackEvent.RecImage, TrackEvent.SimpleGrid,
    TrackEvent.Pantong, TrackEvent.Gradient, TrackEvent.MultiColor, TrackEvent.Search,
    TrackEvent.Palette, TrackEvent.Camera, TrackEvent.Screen, TrackEvent.BrokenAll, TrackEvent.BrokenName, TrackEvent.Fire})
@interface TrackEvent {

  // The values are sparse and not ordered by declaration; for example, MultiColor 400 sits after
  // Gradient 410. Each click handler passes one of them, so changing a value changes what gets
  // logged.
  int Collection = 1, College = 2, Setting = 120, Export = 10, More = 11, Share = 110, Mix = 121, Split = 122, China = 310, Japan = 320, Nippon = 330, Morandi = 340, RecImage = 350, SimpleGrid = 360, Pantong = 370, Gradient = 410, MultiColor = 400, Search = 300, Palette = 200, Camera = 210, Screen = 220, BrokenAll = 500, BrokenName = 510, Fire = 600;
}
