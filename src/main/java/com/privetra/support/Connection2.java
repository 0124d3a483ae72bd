/*
 * Mutable holder for the parts of a socket connection: host, id, okio source and sink, and a
 * protocol callback; its fields are filled in by whoever builds it.
 */
package com.privetra.support;

import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;

public final class Connection2 {

    public BaseCallback protocol;
    public String host;
    public int id;
    public BufferedSource source;
    public BufferedSink sink;
    public Socket socket;

    public Connection2() {
        // Protocol starts as BaseCallback.NOOP rather than null.
        this.protocol = BaseCallback.NOOP;
    }
}
