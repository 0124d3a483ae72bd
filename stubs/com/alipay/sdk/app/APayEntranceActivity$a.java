// Stand-in for the Alipay SDK's pay-entrance result callback type.
package com.alipay.sdk.app;

public interface APayEntranceActivity$a {
}
