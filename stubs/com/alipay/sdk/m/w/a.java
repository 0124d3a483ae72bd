// Stand-in for the Alipay SDK's internal pay session: holds its statistics and two flags.
package com.alipay.sdk.m.w;

public class a {

    public final Profile I_4 = new Profile();
    public boolean l_3;
    public boolean I_3;
}
