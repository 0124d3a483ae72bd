package com.privetra.money.pay.invite;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of app/invite/exchange: the ids of the invitees to exchange for membership.
 */
@Keep
public class InviteExchangeParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Integer> ids;

    public InviteExchangeParam(ArrayList<Integer> ids) {
        this.ids = ids;
    }
}
