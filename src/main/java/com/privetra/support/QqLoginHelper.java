package com.privetra.support;

import android.content.Context;

/**
 * A QQ login in progress: the manager whose session asks for the union id, and its context.
 */
public final class QqLoginHelper extends LoginHelper {
    public final QqLoginManager loginManager;

    public QqLoginHelper(QqLoginManager loginManager, Context context) {
        super(loginManager, context);
        this.loginManager = loginManager;
    }
}
