package com.privetra.support;

import android.content.Context;

import com.privetra.account.AppHelper;

/**
 * An account and the context its login runs in.
 */
public class LoginHelper extends AccountPresenter {
    public final Context context;

    public LoginHelper(AppHelper accountHelper, Context context) {
        super(accountHelper);
        this.context = context;
    }
}
