// Stand-in for the Alipay SDK's string check.
package com.alipay.sdk.m.p0;

public final class f {

    private f() {
    }

    /** True for null or "". */
    public static boolean l(String text) {
        return text == null || text.length() == 0;
    }
}
