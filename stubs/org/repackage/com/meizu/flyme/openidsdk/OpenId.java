// Stand-in for the Meizu OAID helper's id record: holds no id.
package org.repackage.com.meizu.flyme.openidsdk;

public class OpenId {

    public String l;
    public String I_2;
    public long I;

    /** Whether an id is held. */
    public boolean I() {
        return I_2 != null;
    }
}
