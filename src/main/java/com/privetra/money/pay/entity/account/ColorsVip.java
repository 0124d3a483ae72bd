package com.privetra.money.pay.entity.account;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The user's membership as the server replies it. vipType is the bought months (2016 for life), a
 * negative type is a pack of uses counted by leftCount, and 0 is no membership.
 */
@Keep
public class ColorsVip implements Serializable {
    private static final long serialVersionUID = 1L;

    private int vipType;
    /**
     * End of the membership, in milliseconds.
     */
    private long expires;
    /**
     * Uses left of a pack; it comes from app/vip/lc/get, not with the product.
     */
    private Long leftCount;

    public int getVipType() {
        return vipType;
    }

    public long getExpires() {
        return expires;
    }

    public Long getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(Long leftCount) {
        this.leftCount = leftCount;
    }

    /**
     * A pack is valid while uses are left, any other membership until it expires. Type 0 is never
     * valid.
     */
    public boolean isValid() {
        if (vipType == 0) {
            return false;
        }
        if (vipType < 0) {
            return leftCount != null && leftCount > 0;
        }
        return expires > System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "ColorsVip{vipType=" + vipType + ", expires=" + expires + ", leftCount=" + leftCount + '}';
    }
}
