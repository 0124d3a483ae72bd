// Stand-in for one vendor's OAID reader (bundled with the Alipay SDK): unsupported, gives no id.
package com.alipay.sdk.m.t0;

import android.content.Context;

import org.repackage.com.vivo.identifier.IdentifierIdObserver;

public class c {

    public static Context I;
    public static c I_3;
    public static IdentifierIdObserver I_7;
    /** Whether the id service is there: never. */
    public static boolean I_8;
    public static String l;

    public static void I(Context context) {
        I = context.getApplicationContext();
    }

    public static void l(int type, String appId) {
    }
}
