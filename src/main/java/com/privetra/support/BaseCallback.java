/*
 * Abstract callback that takes an Http2Stream result. It also has an onInit hook for the
 * connection, which does nothing unless overridden, and one shared RefuseStreamAction instance.
 */
package com.privetra.support;

public abstract class BaseCallback {
    public static final RefuseStreamAction NOOP = new RefuseStreamAction();

    public abstract void onResult(Http2Stream http2Stream);

    public void onInit(Http2Connection http2Connection) {
    }
}
