package com.privetra.colors.more.rec;

import com.google.gson.reflect.TypeToken;
import com.privetra.colors.more.rec.server.ColorsRecImageResult;
import com.privetra.net.result.Result;

/**
 * A type token class to get the {@link TypeToken} of response
 */
class ResultTypeToken extends TypeToken<Result<ColorsRecImageResult>> {
    /**
     * Subclassing TypeToken captures the full generic response type as a runtime Type.
     */
    final RecImageCallback callback;

    public ResultTypeToken(RecImageCallback callback) {
        this.callback = callback;
    }
}
