package com.privetra.support;

import android.content.Context;

/**
 * The ad and service settings that SystemProps.serviceBridge answers: the app id of each ad
 * vendor, which vendor may serve an ad position, and the colour string ids.
 */
public interface ContextProvider {

    String getAppName();

    /**
     * The app id that the given ad vendor's SDK is started with.
     */
    String getAppId(int type);

    Context getContext();

    boolean isEnabledFlag(int position);

    boolean isEnabled(int position);

    boolean canShowType4();

    boolean isFeatureEnabled(int position);

    boolean isSupported(int position);

    int getAdMaxCount(int position);

    boolean shouldShowAds();

    String getStringForCode(int code);

    void runLater(MultiTask task);

    void refresh();

    void reportCrash();

    void showOtherServiceFallback();

    void onReady();
}
