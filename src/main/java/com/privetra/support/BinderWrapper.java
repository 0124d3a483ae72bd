/*
 * Holds an IBinder given at construction and hands it back from asBinder, so a raw binder can be
 * used where a RemoteService is expected.
 */
package com.privetra.support;

import android.os.IBinder;

public final class BinderWrapper implements RemoteService {

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }
}
