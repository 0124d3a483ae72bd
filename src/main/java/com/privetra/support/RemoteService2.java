package com.privetra.support;

import android.os.IInterface;

/**
 * Binder interface type that adds no methods beyond IInterface.
 */
public interface RemoteService2 extends IInterface {
}
