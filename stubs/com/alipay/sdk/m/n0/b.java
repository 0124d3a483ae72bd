// Stand-in for one vendor's OAID reflection handles (bundled with the Alipay SDK): none are found.
package com.alipay.sdk.m.n0;

import java.lang.reflect.Method;

public final class b {

    public static Class<?> I;
    public static Object I_2;
    public static Method I_3;

    private b() {
    }
}
