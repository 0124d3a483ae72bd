// Stand-in for the Alipay SDK's Base64 tables: the alphabet, and a decode table (-1 skip, -2 for '=').
package com.alipay.sdk.m.p0;

public final class b$b {

    public static final byte[] I_9 =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    public static final int[] I = new int[256];

    static {
        java.util.Arrays.fill(I, -1);
        for (int i = 0; i < I_9.length; i++) {
            I[I_9[i]] = i;
        }
        I['='] = -2;
    }

    private b$b() {
    }
}
