// Stand-in for the Alipay SDK's object-to-JSON mapper, done with Gson: gives maps, lists and plain values.
package com.alipay.sdk.m.g;

import com.google.gson.Gson;

public final class f {

    private f() {
    }

    public static Object I(Object value) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(value), Object.class);
    }
}
