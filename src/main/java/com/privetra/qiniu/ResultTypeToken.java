package com.privetra.qiniu;

import com.google.gson.reflect.TypeToken;
import com.privetra.net.result.Result;

// Carries the Result<String> type for Gson deserialization of the token response.
class ResultTypeToken extends TypeToken<Result<String>> {
    final TokenFetchCallback owner;

    /**
     * Subclassing TypeToken keeps the generic Result<String> argument visible to Gson at runtime.
     */
    public ResultTypeToken(TokenFetchCallback owner) {
        this.owner = owner;
    }
}
