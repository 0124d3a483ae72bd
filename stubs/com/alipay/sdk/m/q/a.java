// Stand-in for the Alipay SDK's statistics uploader: sends nothing.
package com.alipay.sdk.m.q;

public final class a {

    private a() {
    }

    public static void I(String statistics) {
    }
}
