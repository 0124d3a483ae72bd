// Stand-in for one vendor's OAID service stub (bundled with the Alipay SDK): only its constant.
package com.alipay.sdk.m.o0;

public class a$a {

    public static int I;
}
