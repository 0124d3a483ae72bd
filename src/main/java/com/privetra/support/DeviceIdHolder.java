/*
 * Mutable holder that groups a Context, a listener and a RemoteService; context starts null.
 */
package com.privetra.support;

import android.content.Context;

import org.repackage.com.zui.opendeviceidlibrary.OpenDeviceId$1;

public final class DeviceIdHolder {
    public Context context = null;
    public OpenDeviceId$1 listener;
    public RemoteService service;
}
