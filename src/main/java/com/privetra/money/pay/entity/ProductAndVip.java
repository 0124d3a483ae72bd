package com.privetra.money.pay.entity;

import androidx.annotation.Keep;

import com.privetra.money.pay.entity.account.ColorsVip;
import com.privetra.money.pay.entity.accountless.ColorsProducts;
import com.privetra.net.DownloadEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The server's product reply (app/product, the pay queries, invite exchange): the products on sale
 * with the daily feature limits, the user's VIP record and the app settings the server decides.
 * The same object is stored as the Product business, so field names are the reply's names.
 */
@Keep
public class ProductAndVip implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Ad vendor to try at each ad position, by index.
     */
    public List<Integer> adVendor;
    /**
     * Splash strategy; 1000 skips the splash ad.
     */
    public int splashShowType;

    private ColorsProducts colorsProducts;
    private ColorsVip colorsVip;
    /**
     * App tags; 1 means the store audit is finished.
     */
    private List<Long> apptags;
    private long serverTime;
    private Map<Integer, Integer> adMaxCount;
    private Map<Integer, Integer> adInterval;
    private Map<Integer, Integer> counts;
    private int inviteAcceptReward;
    private int inviteExchangeFloor;
    private List<String> cpReasons;
    private String QQGroup;
    private List<DownloadEntity> colorsResources;

    /**
     * Most ads allowed at this position; 10 when the server names no count for it.
     */
    public int adMaxCount(int position) {
        Integer count = adMaxCount == null ? null : adMaxCount.get(position);
        return count == null ? 10 : count;
    }

    /**
     * Every how many requests an ad may show at this position; 3 when the server names no
     * interval for it.
     */
    public int adInterval(int position) {
        Integer interval = adInterval == null ? null : adInterval.get(position);
        return interval == null ? 3 : interval;
    }

    public ColorsProducts getColorsProducts() {
        return colorsProducts;
    }

    public ColorsVip getColorsVip() {
        return colorsVip;
    }

    public void setColorsVip(ColorsVip colorsVip) {
        this.colorsVip = colorsVip;
    }

    public List<Long> getApptags() {
        return apptags;
    }

    /**
     * The server's clock, in milliseconds, when it made this reply.
     */
    public long getServerTime() {
        return serverTime;
    }

    public Map<Integer, Integer> getCounts() {
        return counts;
    }

    public int getInviteAcceptReward() {
        return inviteAcceptReward;
    }

    public int getInviteExchangeFloor() {
        return inviteExchangeFloor;
    }

    public List<String> getCpReasons() {
        return cpReasons;
    }

    public String getQQGroup() {
        return QQGroup;
    }

    public List<DownloadEntity> getColorsResources() {
        return colorsResources;
    }

    @Override
    public String toString() {
        return "ProductAndVip{colorsVip=" + colorsVip + ", apptags=" + apptags + ", serverTime=" + serverTime + '}';
    }
}
