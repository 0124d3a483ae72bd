// Stand-in for the Alipay SDK's pay helper: only its session.
package com.alipay.sdk.m.y;

public class i {

    public com.alipay.sdk.m.w.a I_5;
}
