// Stand-in for one of Alipay security's device-data readers (it reads nothing).
package com.alipay.sdk.m.a0;

import android.content.Context;

public class b$f {

    public b$f(Context context, com.alipay.sdk.m.w.a session) {
    }
}
