package com.privetra.support;

public final class AccountState {
    public static final AccountState instance = new AccountState();

    /**
     * True only while the selected login backend holds a valid user: inviteCode, sourceID and
     * unionID all set.
     */
    public final boolean hasAccount() {
        return AppHolder.settings.isLoggedIn();
    }
}
