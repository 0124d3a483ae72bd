package com.privetra.money.pay;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Pay page events; a value is logged under the name of its constant.
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
@interface TrackEvent {
    int Feature = 1;
    int Pay = 20;
    int Agreement = 60;
    int Image = 61;
    int InviteExchange = 70;
    int InviteAccept = 80;
}
