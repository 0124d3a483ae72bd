/*
 * Callback that closes each Http2Stream it receives, using the error code REFUSED_STREAM.
 */
package com.privetra.support;

import okhttp3.internal.http2.ErrorCode;

public final class RefuseStreamAction extends BaseCallback {
    @Override
    public final void onResult(final Http2Stream stream) {
        stream.closeLater(ErrorCode.REFUSED_STREAM);
    }
}
