// Stand-in for the Alipay SDK's pay result status; only the cancelled status is used.
package com.alipay.sdk.m.l;

public enum c {
    CANCELED(6001, "Alipay is not available");

    private final int code;
    private final String memo;

    c(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /** The status with this code; cancelled for any other code. */
    public static c a(int code) {
        for (c status : values()) {
            if (status.code == code) return status;
        }
        return CANCELED;
    }

    public int b() {
        return code;
    }

    public String a() {
        return memo;
    }
}
