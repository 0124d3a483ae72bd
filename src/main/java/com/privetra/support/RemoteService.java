package com.privetra.support;

import android.os.IBinder;

/**
 * A service reached through a binder.
 */
public interface RemoteService {
    IBinder asBinder();
}
