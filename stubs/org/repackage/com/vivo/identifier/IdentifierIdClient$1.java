// Stand-in for the vivo OAID helper's worker handler: answers no request.
package org.repackage.com.vivo.identifier;

import android.os.Handler;
import android.os.Looper;

public class IdentifierIdClient$1 extends Handler {

    public IdentifierIdClient$1(Looper looper, int kind) {
        super(looper);
    }
}
