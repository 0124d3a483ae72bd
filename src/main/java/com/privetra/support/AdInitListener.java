package com.privetra.support;

import pro.dxys.ad.AdSdk;

/**
 * Both init callbacks only read constants, so SDK success and failure leave no state here.
 */
public final class AdInitListener  implements AdSdk.OnAdSdkInitListener {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed() {
    }

}
