package com.privetra.support;

public abstract class ProductTexts {

    /**
     * Name of a product by its type: 2016 is for life, whole years show as years, other positive
     * types as months and a negative type as a pack of uses. For example 12 gives "1年", 3 gives
     * "3个月" and -20 gives "20次".
     */
    public static String typeName(int type) {
        if (type == 2016) {
            return "永久";
        }
        if (type < 0) {
            return -type + "次";
        }
        if (type > 0 && type % 12 == 0) {
            return type / 12 + "年";
        }
        return type + "个月";
    }
}
