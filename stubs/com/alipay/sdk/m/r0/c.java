// Stand-in for the Alipay SDK's device token: gives no token.
package com.alipay.sdk.m.r0;

import android.content.Context;

public class c {

    public static c I;

    public String lI;

    public static c I(Context context) {
        return new c();
    }
}
