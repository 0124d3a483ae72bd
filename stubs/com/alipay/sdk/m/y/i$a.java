// Stand-in for the Alipay SDK's pay helper result callback type.
package com.alipay.sdk.m.y;

public interface i$a {

    void I(String result);
}
