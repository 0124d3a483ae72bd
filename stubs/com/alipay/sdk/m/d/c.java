// Stand-in for one vendor's OAID provider (bundled with the Alipay SDK): gives no id.
package com.alipay.sdk.m.d;

import android.content.Context;

public class c implements com.alipay.sdk.m.c.b {

    @Override
    public String a(Context context) {
        return null;
    }
}
