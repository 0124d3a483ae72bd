/*
 * Pairs a buffered source and sink with their stream allocation. On close it reads the
 * allocation's current codec while holding the connection pool's lock. It then reports the stream
 * finished with that codec.
 */
package com.privetra.support;

import java.io.Closeable;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Closeable holding a source/sink pair; closing it finishes the underlying stream.
 */
public final class SourceSinkCloseable implements Closeable {

	public final StreamAllocation connection;
	public final BufferedSource source;
	public final BufferedSink sink;

	public SourceSinkCloseable(BufferedSource source,
			BufferedSink sink,
			StreamAllocation session) {
		connection = session;
		this.source = source;
		this.sink = sink;
	}

	@Override
	public void close() {
		StreamAllocation streamSession = connection;
		StreamCodec codec;
		// Only the codec read happens under the lock; streamFinished is called after the lock is
		// released.
		synchronized (streamSession.connectionPool) {
			codec = streamSession.codec;
		}
		streamSession.streamFinished(true, codec, -1L, null);
	}

}
