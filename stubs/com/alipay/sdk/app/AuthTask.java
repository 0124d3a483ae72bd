// Stand-in for the Alipay SDK's AuthTask: only the hook that closes its loading screen, of which there is none.
package com.alipay.sdk.app;

public class AuthTask {

    public static void a(AuthTask task) {
    }
}
