// Stand-in for one vendor's OAID reader (bundled with the Alipay SDK): unsupported, gives no id.
package com.alipay.sdk.m.b;

import android.content.Context;

public class b$b {

    public static final b$b I = new b$b();

    public boolean l(Context context) {
        return false;
    }

    public String I(Context context) {
        return null;
    }
}
