package com.privetra.support;

import com.privetra.account.entity.UserEntity;

/**
 * The account manager shared by the app, and the user a login hands back.
 */
public class AccountHolder {
    public static final SettingsStore manager = AppHolder.settings;
    public UserEntity user;
}
