/*
 * Holds a list of full-screen video ads with an index that starts at -2, plus a static check for
 * whether a list contains any usable ad.
 */
package com.privetra.support;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.Iterator;
import java.util.List;

public final class AdList {
    public List ads;
    public int adIndex = -2;

    public static boolean hasEnabledAd(List list) {
        if (ListUtils.isEmptyCollection(list)) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Every element is cast to the ad type, so an element of another type throws
            // ClassCastException; null entries are skipped.
            KsFullScreenVideoAd ksFullScreenVideoAd = (KsFullScreenVideoAd) it.next();
            if (!(ksFullScreenVideoAd == null || !ksFullScreenVideoAd.isAdEnable())) {
                return true;
            }
        }
        return false;
    }
}
