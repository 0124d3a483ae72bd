package com.privetra.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map that Alipay's PayTask returns: resultStatus (9000 paid, 8000 and 6004 still
 * pending, 6001 cancelled, others failed), result (the signed JSON answer) and memo.
 */
public final class PayResult {

    /**
     * Shared instance, made by localoger.Sp.setAppContext.
     */
    public static PayResult instance;

    public String resultStatus;
    public String result;
    public String memo;
    /**
     * Expected SHA-256 of the downloaded local pay data.
     */
    public String sha256;

    public PayResult() {
    }

    /**
     * Keys other than the three are ignored; a null map leaves every value null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
