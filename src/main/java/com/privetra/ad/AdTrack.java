/*
 * Defines int tracking codes for ad events in bands above 1000000000: Splash from 1000000100,
 * Interaction from 1000000400, Reward from 1000000500 and FV from 1000000600, with the three Ready
 * codes set apart at 1000000210 to 1000000212. SplashAdActivity.reportShow passes these codes to
 * AppUtils.trackAd.
 */
package com.privetra.ad;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface AdTrack {
    int UNKNOWN = 1000000000;
    int Initial = 1000000051 + 0;
    /**
     * Resolves to 1000000050, one below Initial.
     */
    @Deprecated
    int Register = Initial - 1;
    int Splash_UnKnown = 1000000100;
    int Splash_Entry = Splash_UnKnown + 1;
    int Splash_Target = Splash_UnKnown + 1 + 1;
    int Splash_Pending = Splash_UnKnown + 1 + 1 + 1;
    int Splash_Show = Splash_UnKnown + 1 + 1 + 1 + 1;
    int Splash_Skipp = Splash_UnKnown + 1 + 1 + 1 + 1 + 1;
    int Splash_BarClick = Splash_UnKnown + 1 + 1 + 1 + 1 + 1 + 1;
    int Splash_ReachMax = Splash_UnKnown + 1 + 1 + 1 + 1 + 1 + 1 + 1;
    /**
     * The chained +1 terms only count offsets, so Splash_Target_NET is 1000000108 and
     * Splash_Target_AUDIT_FETCHED is 1000000111.
     */
    int Splash_Target_NET = Splash_UnKnown + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1;
    int Splash_Target_AUDIT = Splash_UnKnown + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1;
    int Splash_Target_VIP = Splash_UnKnown + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1;
    int Splash_Target_AUDIT_FETCHED = Splash_UnKnown + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1;
    /**
     * The entry codes sit outside the 101 to 111 run: 1000000120 here, Splash_Entry3 1000000130,
     * Splash_Entry_In 1000000141 and Splash_Entry2_In 1000000142.
     */
    int Splash_Entry2 = Splash_UnKnown + 20;
    int Splash_Entry_In = Splash_UnKnown + 41;
    int Splash_Entry2_In = Splash_Entry_In + 1;
    int Splash_Entry3 = Splash_UnKnown + 30;
    //---------------------------------------插屏---------------------------------------
    int Interaction_Unknown = 1000000400;
    int Interaction_Ready = 1000000210;
    /**
     * Interaction, Reward and FV each put Cache at +1 and Show at +2, so Interaction_Show is
     * 1000000402.
     */
    int Interaction_Show = Interaction_Unknown + 1 + 1;
    int Interaction_ReachMax = Interaction_Unknown + 1 + 1 + 1;
    int Interaction_Cache = Interaction_Unknown + 1;
    //---------------------------------------激励视频---------------------------------------
    int Reward_Unknown = 1000000500;
    int Reward_Ready = 1000000211;
    int Reward_Show = Reward_Unknown + 1 + 1;
    int Reward_ReachMax = Reward_Unknown + 5;
    int Reward_Earn = Reward_Unknown + 3;
    int Reward_Complete = Reward_Unknown + 4;
    int Reward_Cache = Reward_Unknown + 1;
    //
    int Reward_ENTRY_Clock_in = Reward_Unknown + 20;
    int Reward_ENTRY_Item = Reward_Unknown + 21;
    //---------------------------------------全屏互动---------------------------------------
    int FV_Unknown = 1000000600;
    int FV_Ready = 1000000212;
    int FV_Show = FV_Unknown + 1 + 1;
    int FV_Cache = FV_Unknown + 1;
    int FV_ReachMax = FV_Unknown + 3;
    int FV_Skipp = FV_Unknown + 4;
}
