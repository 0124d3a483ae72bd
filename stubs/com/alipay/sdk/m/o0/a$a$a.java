// Stand-in for one vendor's OAID service proxy (bundled with the Alipay SDK): gives no id.
package com.alipay.sdk.m.o0;

import android.os.IBinder;

public class a$a$a implements a {

    public a$a$a(IBinder binder) {
    }

    @Override
    public String a() {
        return null;
    }
}
