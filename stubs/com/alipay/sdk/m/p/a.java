// Stand-in for the Alipay SDK's Base64 helper, on the platform's Base64.
package com.alipay.sdk.m.p;

import android.util.Base64;

public final class a {

    private a() {
    }

    public static byte[] Il(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String I(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
