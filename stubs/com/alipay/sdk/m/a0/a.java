// Stand-in for Alipay security's cached device-data reader: reads and caches nothing.
package com.alipay.sdk.m.a0;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class a {

    public static final ConcurrentHashMap I = new ConcurrentHashMap();

    private a() {
    }

    /** No device data is collected, so there is no value. */
    public static Object l(int key, long maxAge, TimeUnit maxAgeUnit, Object policy, Object reader,
                           boolean wait, long timeout, TimeUnit timeoutUnit,
                           com.alipay.sdk.m.w.a session, boolean report) {
        return null;
    }
}
