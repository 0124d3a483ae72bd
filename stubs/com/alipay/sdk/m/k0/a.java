// Stand-in for the Alipay SDK's log uploader type.
package com.alipay.sdk.m.k0;

public interface a {
}
