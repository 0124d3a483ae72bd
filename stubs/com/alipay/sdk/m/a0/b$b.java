// Stand-in for one of Alipay security's device-data readers (it reads nothing).
package com.alipay.sdk.m.a0;

import android.content.Context;

public class b$b {

    public b$b(Context context, int type) {
    }
}
