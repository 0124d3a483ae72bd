// Stand-in for the Alipay SDK's pay helper loading callback type.
package com.alipay.sdk.m.y;

public interface i$f {

    void a();

    void b();
}
