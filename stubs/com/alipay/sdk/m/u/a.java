// Stand-in for the Alipay SDK's submission request: submits nothing.
package com.alipay.sdk.m.u;

import android.content.Context;

public class a {

    public a(int type) {
    }

    /** No request is sent, so there is no reply. */
    public Object e(com.alipay.sdk.m.w.a session, Context context, String packageName) {
        return null;
    }
}
