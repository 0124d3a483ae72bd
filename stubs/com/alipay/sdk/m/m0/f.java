// Stand-in for one vendor's OAID reader (bundled with the Alipay SDK): unsupported, gives no id.
package com.alipay.sdk.m.m0;

import android.content.Context;
import android.database.Cursor;

import org.repackage.com.meizu.flyme.openidsdk.OpenId;
import org.repackage.com.meizu.flyme.openidsdk.ValueData;

public class f {

    private static final f INSTANCE = new f();

    public OpenId l;

    public static f I() {
        return INSTANCE;
    }

    /** The id service is never there. */
    public boolean Il(Context context, boolean refresh) {
        return false;
    }

    public void lI(Context context) {
    }

    /** Reads no value from the cursor. */
    public static ValueData l(Cursor cursor) {
        return new ValueData();
    }
}
