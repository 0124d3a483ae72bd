// Stand-in for Walle's SignatureNotFoundException: an APK has no readable signing block.
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }
}
