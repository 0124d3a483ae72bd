/*
 * A serializable record of a name, a string palette and a timestamp t, which is set to the
 * creation time. A null palette argument becomes an empty array, and the single-argument
 * constructor leaves name null.
 */
package com.privetra.colors.more;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Arrays;

@Keep
public class MoEntity implements Serializable {
    /**
     * Changing this value makes previously serialized records fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
    public long t;
    public String name;
    public String[] palette;

    public MoEntity(String name, String[] palette) {
        t = System.currentTimeMillis();
        this.name = name;
        this.palette = (palette == null ? new String[0] : palette);
    }

    public MoEntity(String[] palette) {
        t = System.currentTimeMillis();
        this.palette = (palette == null ? new String[0] : palette);
    }

    @Override
    public String toString() {
        return "{" +
                "t=" + t +
                ", n='" + name + '\'' +
                ", p=" + Arrays.toString(palette) +
                '}';
    }
}
