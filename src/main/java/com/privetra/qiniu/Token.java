/*
 * Wraps a token string with its creation time, and valid() accepts it for one hour.
 */
package com.privetra.qiniu;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Token implements Serializable {
    private long time;
    public String vale;

    public Token(String vale) {
        this.time = System.currentTimeMillis();
        this.vale = vale;
    }

    public boolean valid() {
        long duration = System.currentTimeMillis() - time;
        final long token_valid_time = 60 * 60 * 1000;
        // Elapsed 1,800,000 ms is under 3,600,000, so the token is valid; zero or negative elapsed
        // time is not.
        return duration > 0 && duration < token_valid_time;
    }
}
