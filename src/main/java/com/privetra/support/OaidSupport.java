/*
 * Looks up a device identifier provider class by name once, when the class is initialized. It
 * creates an instance and keeps its getOAID(Context) method for later reflective calls. A failure
 * at any step keeps what was found before it and leaves the rest null: a missing class leaves all
 * three fields null, while a missing getVAID still keeps the class, instance and getOAID method.
 */
package com.privetra.support;

import android.content.Context;

import java.lang.reflect.Method;

// reflective access to the device's OAID provider
public abstract class OaidSupport {
    public static final Class idProviderClass;
    public static final Object idProviderInstance;
    public static final Method getOaidMethod;

    static {
        Class providerClass = null;
        Object providerInstance = null;
        Method oaidMethod = null;
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
            // The UDID, VAID and AAID lookups are only checks; their results are discarded, and a
            // missing method ends the block at that point.
            providerClass.getMethod("getUDID", Context.class);
            oaidMethod = providerClass.getMethod("getOAID", Context.class);
            providerClass.getMethod("getVAID", Context.class);
            providerClass.getMethod("getAAID", Context.class);
        } catch (Exception e) {
        }
        idProviderClass = providerClass;
        idProviderInstance = providerInstance;
        getOaidMethod = oaidMethod;
    }
}
