/*
 * Contract for a request body written through an okio Sink, with a way to abort it.
 */
package com.privetra.support;

import okio.Sink;

public interface SinkRequestBody {
	Sink body();
	
	void abort();
}
