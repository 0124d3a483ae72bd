package com.privetra.net.result;

import androidx.annotation.Keep;

/**
 * The server's reply envelope {code, msg, data}. Code 0 is success; any other code comes with a
 * message, and data may then be missing.
 */
@Keep
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
