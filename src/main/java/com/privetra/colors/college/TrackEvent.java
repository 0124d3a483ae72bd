/*
 * Declares the int codes that tag analytics events from the college screen. @IntDef lets lint
 * check that only these codes are passed where a parameter carries @TrackEvent, such as
 * CollegeActivity.trackEvent.
 */
package com.privetra.colors.college;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("ALL")
@IntDef({TrackEvent.Wx, TrackEvent.Item_1, TrackEvent.Item_2, TrackEvent.Item_3
        , TrackEvent.Item_4, TrackEvent.Item_5, TrackEvent.Item_6, TrackEvent.Item_7, TrackEvent.Item_8, TrackEvent.Item_9
        , TrackEvent.Item_10, TrackEvent.Item_11, TrackEvent.Item_12, TrackEvent.Item_13, TrackEvent.Item_14, TrackEvent.Item_15, TrackEvent.Item_16
        , TrackEvent.Item_17, TrackEvent.Item_18, TrackEvent.Item_19, TrackEvent.Item_20
        , TrackEvent.Item_21, TrackEvent.Item_22, TrackEvent.Item_23, TrackEvent.Item_24, TrackEvent.Item_25, TrackEvent.Item_26, TrackEvent.Item_27, TrackEvent.Item_28,
        TrackEvent.Item_29, TrackEvent.Item_30, TrackEvent.Item_31, TrackEvent.Item_32, TrackEvent.Item_33, TrackEvent.Item_34,
        TrackEvent.Item_35, TrackEvent.Item_36, TrackEvent.Item_37, TrackEvent.Item_38, TrackEvent.Item_39, TrackEvent.Item_40,
        TrackEvent.Item_41, TrackEvent.Item_42, TrackEvent.Item_43, TrackEvent.Item_44, TrackEvent.Item_45, TrackEvent.Item_46,
        TrackEvent.Item_47, TrackEvent.Item_48, TrackEvent.Item_49})
@Retention(RetentionPolicy.SOURCE)
@Keep
@interface TrackEvent {

    // At 100, Wx sits outside the 2001 to 2049 item range, so it never equals an Item code.
    int Wx = 100;

    // Each Item code is 2000 plus its item number, so Item_7 is 2007. The numbers do not follow
    // the on-screen order, since CollegeActivity adds entries in a different sequence, starting
    // with Item_2.
    int Item_1 = 2001;
    int Item_2 = 2002;
    int Item_3 = 2003;
    int Item_4 = 2004;
    int Item_5 = 2005;
    int Item_6 = 2006;
    int Item_7 = 2007;
    int Item_8 = 2008;
    int Item_9 = 2009;
    int Item_10 = 2010;
    int Item_11 = 2011;
    int Item_12 = 2012;
    int Item_13 = 2013;
    int Item_14 = 2014;
    int Item_15 = 2015;
    int Item_16 = 2016;
    int Item_17 = 2017;
    int Item_18 = 2018;
    int Item_19 = 2019;
    int Item_20 = 2020;
    int Item_21 = 2021;
    int Item_22 = 2022;
    int Item_23 = 2023;
    int Item_24 = 2024;
    int Item_25 = 2025;
    int Item_26 = 2026;
    int Item_27 = 2027;
    int Item_28 = 2028;
    int Item_29 = 2029;
    int Item_30 = 2030;
    int Item_31 = 2031;
    int Item_32 = 2032;
    int Item_33 = 2033;
    int Item_34 = 2034;
    int Item_35 = 2035;
    int Item_36 = 2036;
    int Item_37 = 2037;
    int Item_38 = 2038;
    int Item_39 = 2039;
    int Item_40 = 2040;
    int Item_41 = 2041;
    int Item_42 = 2042;
    int Item_43 = 2043;
    int Item_44 = 2044;
    int Item_45 = 2045;
    int Item_46 = 2046;
    int Item_47 = 2047;
    int Item_48 = 2048;
    int Item_49 = 2049;

}
