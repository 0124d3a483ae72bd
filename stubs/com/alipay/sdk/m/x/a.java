// Stand-in for the Alipay SDK's context holder: no context is ever set.
package com.alipay.sdk.m.x;

import android.content.Context;

public final class a {

    public static Context I;

    private a() {
    }
}
