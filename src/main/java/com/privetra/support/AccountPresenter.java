package com.privetra.support;

import com.privetra.account.AppHelper;

/**
 * Holds the account a login result is applied to.
 */
public class AccountPresenter {
    public final AppHelper accountHelper;

    public AccountPresenter(AppHelper accountHelper) {
        this.accountHelper = accountHelper;
    }
}
