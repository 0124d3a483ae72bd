/*
 * Holds a menu entry's id, click listener and title, with the title resolved from a string
 * resource through ErrorLogger.appContext.
 */
package com.privetra.support;

import android.view.View;

public final class MenuItem2 {

    public final int menuId;

    public final String title;

    public final View.OnClickListener listener;

    public MenuItem2(int id, View.OnClickListener listener, int strId) {
        // appContext must already be set, or this dereference fails.
        final String title = ErrorLogger.appContext
            .getString(strId);
        this.menuId = id;
        this.listener = listener;
        this.title = title;
    }
}
