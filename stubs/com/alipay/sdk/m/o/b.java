// Stand-in for the Alipay SDK's dynamic config: every switch is off.
package com.alipay.sdk.m.o;

public class b {

    private static final b INSTANCE = new b();

    public boolean lI;
    public boolean a;
    public boolean lIll;

    public static b Ill() {
        return INSTANCE;
    }

    public boolean lIl(Object context) {
        return false;
    }
}
