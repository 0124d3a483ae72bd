/*
 * Okio AsyncTimeout for one HTTP/2 stream. When the deadline passes, timedOut closes the stream
 * with CANCEL and queues an RST_STREAM frame, but only when closeInternal reports true.
 * throwIfTimedOut ends the timer and raises a SocketTimeoutException if the deadline had passed.
 */
package com.privetra.support;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.internal.http2.ErrorCode;

import okio.AsyncTimeout;

/**
 * Timeout for one Http2Stream; when it fires, the stream is cancelled.
 */
public final class TimeoutWatchdog extends AsyncTimeout {
	public final Http2Stream s;

	public TimeoutWatchdog(Http2Stream stream) {
		this.s = stream;
	}

	@Override
	public final IOException newTimeoutException(IOException cause) {
		// A cause, when present, is chained so the underlying I/O error stays visible.
		SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
		if (cause != null) {
			socketTimeoutException.initCause(cause);
		}
		return socketTimeoutException;
	}

	@Override
	public final void timedOut() {
		ErrorCode errorCode = ErrorCode.CANCEL;
		Http2Stream stream = this.s;
		if (stream.closeInternal(errorCode)) {
			stream.connection.writeRstStreamAsync(stream.id, errorCode);
		}
	}

	public final void throwIfTimedOut() {
		try {
			if (exit()) {
				throw newTimeoutException(null);
			}
		} catch (Throwable thrown) {
			// Rethrows whatever was caught, including the timeout exception, without wrapping it.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
