/*
 * Keeps a raw ad list with a selection index that starts at -2, and checks whether any non-null
 * reward video ad in a list reports itself enabled.
 */
package com.privetra.support;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

public final class AdHelper {
    public List ads;
    public int selectedIndex = -2;

    public static boolean hasEnabledAd(List<? extends KsRewardVideoAd> list) {
        if (ListUtils.isEmptyCollection(list)) {
            return false;
        }
        for (KsRewardVideoAd ad : list) {
            if (ad != null && ad.isAdEnable()) {
                return true;
            }
        }
        return false;
    }

}
