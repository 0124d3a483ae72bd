/*
 * Holds an IBinder given at construction and returns that same binder from asBinder as the
 * RemoteService2 handle.
 */
package com.privetra.support;

import android.os.IBinder;

public final class BinderProxy implements RemoteService2 {

    public final IBinder binder;

    public BinderProxy(IBinder proxyIBinder) {
        binder = proxyIBinder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
