/*
 * A catch-all decoder that claims every request and then throws IllegalStateException naming the
 * request.
 */
package com.privetra.support;

public final class UnrecognizedRequestHandler extends BitmapDecodeHelper {
  @Override
  public final DecodeResult decode(ImageRequest request) {
    throw new IllegalStateException("Unrecognized type of request: " + request);
  }

  @Override
  public final boolean canHandle(ImageRequest request) {
    return true;
  }
}
