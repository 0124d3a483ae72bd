/*
 * Holds four text parameters sent with analytics events, plus a type fixed at construction that
 * decides how the object prints; callers fill the public fields directly.
 */
package com.privetra.track.umeng;

import com.privetra.support.StringUtil;

/**
 * 统计友盟的参数
 */

public final class UParam {
    /**
     * 友盟tid参数
     */
    public String tid;
    /**
     * 用户当前的uk
     */
    public String uk;
    /**
     * 友盟渠道号
     */
    public String ch;
    /**
     * 统计到友盟的分类信息
     */
    public String ps;
    public final int type;

    /**
     * Types 0 and any unlisted value return at once; only type 1 reaches the null assignments,
     * which leave the fields as Java already initialised them.
     */
    public UParam(int type) {
        this.type = type;
        switch (type) {
        default:
            return;
        case 0:
            return;
        case 1:
            break;
        }
        tid = null;
        uk = null;
        ch = null;
        ps = null;
    }

    @Override
    public final String toString() {
        // Only type 0 lists tid, uk, ch and ps, closing the text through
        // StringUtil.appendToString; every other type prints like a plain Object.
        switch (type) {
        default:
            return super.toString();
        case 0:
            break;
        }
        return StringUtil.appendToString(new StringBuilder("{tid='")
                .append(tid)
                .append("', uk='")
                .append(uk)
                .append("', ch='")
                .append(ch)
                .append("', ps='"), ps, "'}");
    }
}
