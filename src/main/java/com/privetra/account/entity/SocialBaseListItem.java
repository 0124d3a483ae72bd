package com.privetra.account.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Base of the server's list items: each has the server's id, 0 until the server gives one.
 */
@Keep
public abstract class SocialBaseListItem implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
