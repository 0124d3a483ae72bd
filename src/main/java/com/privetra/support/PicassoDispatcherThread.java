/*
 * HandlerThread named "Picasso-Dispatcher", created at priority 10, which Android treats as
 * background priority.
 */
package com.privetra.support;

import android.os.HandlerThread;

public final class PicassoDispatcherThread extends HandlerThread {
    public PicassoDispatcherThread() {
        super("Picasso-Dispatcher", 10);
    }
}
