package com.privetra.money.pay.entity.accountless;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One product on sale. Prices are in fen. type is the months it buys (2016 for life); a negative
 * type is a pack of uses. The whole object is posted as the order request.
 */
@Keep
public class ColorsProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private int price;
    /**
     * Coupon discount; while a channel is chosen the channel's discount is added to it.
     */
    private int discount;
    private Integer disWx;
    private Integer disAli;
    /**
     * Pay channel tags: 1 WeChat Pay, 2 Alipay, 4 WeChat contract, 8 renewal offer, 16 renewal
     * checked by default.
     */
    private List<Long> tags;
    private Integer renewalFee;

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public Integer getDisWx() {
        return disWx;
    }

    public Integer getDisAli() {
        return disAli;
    }

    public Integer getRenewalFee() {
        return renewalFee;
    }

    public boolean containTag(long tag) {
        return tags != null && tags.contains(tag);
    }

    @Override
    public String toString() {
        return "ColorsProduct{type=" + type + ", price=" + price + ", discount=" + discount + ", tags=" + tags + '}';
    }
}
