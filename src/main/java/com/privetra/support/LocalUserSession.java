package com.privetra.support;

import com.privetra.account.entity.UserEntity;

/**
 * A session opened by another app; info carries the user id that app passed in.
 */
public final class LocalUserSession {
    public final UserEntity info = new UserEntity();
}
