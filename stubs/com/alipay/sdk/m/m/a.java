// Stand-in for the Alipay SDK's statistics packer: there are no statistics to pack.
package com.alipay.sdk.m.m;

import android.content.Context;

public final class a {

    private a() {
    }

    public static String a(Context context, com.alipay.sdk.m.w.a session, String key, String value) {
        return "";
    }
}
