// Stand-in for the OAID helpers' service connection (bundled with the Alipay SDK): hands on no binder.
package com.alipay.sdk.m.d;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class b$b implements ServiceConnection {

    public b$b() {
    }

    public b$b(Object owner) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** No id service is ever bound, so there is no binder. */
    public IBinder I() {
        return null;
    }
}
