// Stand-in for the Alipay SDK's JSON-to-object mapper, done with Gson.
package com.alipay.sdk.m.g;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class e {

    private e() {
    }

    /** Reads the JSON text of value as the given type. */
    public static Object I(Object value, Type type) {
        return new Gson().fromJson(String.valueOf(value), type);
    }
}
