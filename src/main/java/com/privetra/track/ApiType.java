/*
 * Gathers the codes as int fields, which an annotation type makes implicitly public, static and
 * final; with source retention the annotation is dropped at compile time, so calls carry only the
 * inlined numbers.
 */
package com.privetra.track;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Request types passed with each server call; a failed call is tracked under its constant's name.
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface ApiType {
    /**
     * All values differ, so each code maps back to one name.
     */
    int Version = 2;
    int Trivial = 7;
    int UserUnbind = 99;
    int UserPuts = 100;
    int WxMiniUserInfo = 104;
    int CouponQuery = 300;
    int WxOrder = 700;
    int WxQuery = 701;
    int QiniuToken = 1001;
    int CollectionToggle = 2220;
    int CollectionGet = 2221;
    int Product = 2222;
    int RecImages = 2223;
    int InviteMine = 2311;
    int InviteExchange = 2312;
    int ScoreRecord = 2500;
    int ScoreList = 2501;
    int VipLeftCount = 2710;
    int AliOrder = 2712;
    int AliQuery = 2713;
    int WxContract = 2714;
    int WxContractPay = 2715;
}
