/*
 * Adds a url to MoEntity. The null palette yields an empty array and leaves name null, and
 * toString prints the url first, labelled l.
 */
package com.privetra.colors.more;

import androidx.annotation.Keep;

import java.util.Arrays;

@Keep
public class MoEntityRec extends MoEntity {
    private static final long serialVersionUID = 1L;
    public String url;

    public MoEntityRec(String url) {
        super(null);
        this.url = url;
    }

    @Override
    public String toString() {
        return "{" +
                "l='" + url + '\'' +
                ", t=" + t +
                ", n='" + name + '\'' +
                ", p=" + Arrays.toString(palette) +
                '}';
    }
}
