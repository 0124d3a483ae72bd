package com.privetra.colors.game.rank;

import androidx.annotation.Keep;

/**
 * One row of the score ranking as the server sends it.
 */
@Keep
public class RankEntity {
    private long value;
    private String name;
    private String avatar;
    private String time;

    public long getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }
}
