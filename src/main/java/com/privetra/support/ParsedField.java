/*
 * Holds a name, value and extra string fixed at construction, plus a label and count that can
 * change.
 */
package com.privetra.support;

public final class ParsedField {
    public int count;
    public final String extra;
    public String label;
    public final String name;
    public final String value;

    public ParsedField(String str, String str2, String str3) {
        this.name = str;
        this.value = str2;
        this.extra = str3;
    }
}
