package com.privetra.money.pay.invite;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One user who accepted the invitation, as app/invite/mine replies it. Only state 1 can still be
 * exchanged; check is the list's own selection.
 */
@Keep
public class ColorsInviteClient implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer id;
    public String createTime;
    public int state;
    public transient boolean check;
    private String avatar;
    private String name;

    public String avatar() {
        return avatar;
    }

    public String name() {
        return name;
    }

    /**
     * Text of the state: 1 can be exchanged, 2 was exchanged already, any other is not yet
     * exchangeable.
     */
    public String state() {
        switch (state) {
            case 1:
                return "可兑换";
            case 2:
                return "已兑换";
            default:
                return "暂不可兑换";
        }
    }
}
