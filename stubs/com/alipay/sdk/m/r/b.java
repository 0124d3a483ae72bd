// Stand-in for the Alipay SDK's local web-pay files: two folder paths, a session and a busy flag.
package com.alipay.sdk.m.r;

public class b {

    public String lI;
    public String l;
    public com.alipay.sdk.m.w.a I;
    public boolean I_5;
}
