package com.privetra.money.setting;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Event ids of the setting screen, logged as "setting_item_clicked". The menu items log their
 * menuId, so these values follow the ids SettingActivity gives them.
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
@interface SettingType {
    int Help = 1;
    int QQGroup = 3;
    int Contact = 4;
    int Version = 6;
    int Feedback = 7;
    int Rate = 9;
    int Vip = 10;
    int MiniProgram = 11;
    int Xhs = 16;
    int Logout = 19;
    int Copyright = 20;
    int Login = 50;
    int LogoutButton = 51;
    int Star = 70;
    int Physics = 71;
    int Moon = 72;
    int FontStory = 73;
    int DefaultFont = 74;
    int OtherFont = 75;
    int Audio = 80;
    int OtherFeature = 82;
    int ValueType = 84;
    int Privacy = 10000;
    int UserAgreement = 10001;
    int InfoCollect = 10002;
    int InfoShare = 10003;
}
