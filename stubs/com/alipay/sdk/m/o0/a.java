// Stand-in for one vendor's OAID service interface (bundled with the Alipay SDK).
package com.alipay.sdk.m.o0;

public interface a {

    String a();
}
