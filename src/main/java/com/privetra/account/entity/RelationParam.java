/*
 * Serializable parameter object pairing a target uid and a relation type with the current user's
 * uid.
 */
package com.privetra.account.entity;

import androidx.annotation.Keep;

import com.privetra.support.AppHolder;

import java.io.Serializable;

@Keep
public class RelationParam implements Serializable {
    /**
     * Evaluated for each new instance: the invite code while logged in, otherwise an empty string.
     */
    public String fromUID = AppHolder.settings.isLoggedIn() ? AppHolder.settings.getInviteCode() : "";
    public String targetUid;
    public long type;

    public RelationParam(String targetUid, int type) {
        this.targetUid = targetUid;
        this.type = type;
    }
}
