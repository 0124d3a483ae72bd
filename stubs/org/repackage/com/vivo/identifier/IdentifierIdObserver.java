// Stand-in for the vivo OAID helper's content observer: a change brings no id.
package org.repackage.com.vivo.identifier;

import android.database.ContentObserver;

public class IdentifierIdObserver extends ContentObserver {

    public IdentifierIdObserver(Object owner, int type, int kind) {
        super(null);
    }
}
