// Stand-in for the Meizu OAID helper's query result: no value.
package org.repackage.com.meizu.flyme.openidsdk;

public class ValueData {

    public String I_2;
    public long I_3;
    public int l;
}
