/*
 * Abstract Binder base that also implements RemoteService, leaving both contracts to subclasses.
 */
package com.privetra.support;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteService {
    public static final int STUB_CODE = 0;

    public BinderStub() {
    }
}
