package com.privetra.support;

import android.content.Context;

public final class DeviceIdProvider {
    public static final DeviceIdProvider instance = new DeviceIdProvider();

    /**
     * The device id the common request parameters carry, or a fresh one when that is missing or
     * invalid.
     */
    public final String getDeviceId(Context context) {
        return NoSubscriberHolder.noSubscriberEvent.deviceId(context);
    }
}
