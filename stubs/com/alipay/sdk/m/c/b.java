// Stand-in for the OAID helpers' provider type (bundled with the Alipay SDK).
package com.alipay.sdk.m.c;

import android.content.Context;

public interface b {

    String a(Context context);
}
