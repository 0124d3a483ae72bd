/*
 * Serializable query parameters for user lists: a user type, plus either a cursor and sid or a key
 * and subType.
 */
package com.privetra.account.entity;

import androidx.annotation.Keep;

import com.privetra.support.AppHolder;

import java.io.Serializable;

@Keep
public class UserParam implements Serializable {
    public long cursor, subType;
    public long sid, type;
    public String key;
    /**
     * Set for each instance to the invite code while logged in, otherwise empty; setFromUID
     * replaces it.
     */
    private String fromUID = AppHolder.settings.isLoggedIn() ? AppHolder.settings.getInviteCode() : "";

    public UserParam(int user_type) {
        this.type = user_type;
    }

    public UserParam(int user_type, long cursor, long sid) {
        this.type = user_type;
        this.cursor = cursor;
        this.sid = sid;
    }

    public UserParam(int user_type, long cursor, String key, long subType) {
        this.type = user_type;
        this.cursor = cursor;
        this.key = key;
        this.subType = subType;
    }

    public void setFromUID(String fromUID) {
        this.fromUID = fromUID;
    }
}
