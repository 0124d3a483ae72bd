/*
 * Static holder for a shared application Context and the system display density, which is read
 * when the class loads.
 */
package com.privetra.support;

import android.content.Context;
import android.content.res.Resources;

public abstract class AppContext {
    public static Context appContext;

    public static final float density = Resources.getSystem().getDisplayMetrics().density;
}
