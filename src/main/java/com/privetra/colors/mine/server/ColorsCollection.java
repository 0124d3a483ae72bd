/*
 * Serializable record of one collected item, exchanged with the server as JSON.
 * CollectionToggleTask fills it before a toggle request and ColorsCollectionConverter.toCde turns
 * it back into a CDE. Whether value holds a colour int or a plain int depends on fromType; colors
 * holds JSON text.
 */
package com.privetra.colors.mine.server;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ColorsCollection implements Serializable {
    String cid;
    long time;
    int fromType;
    int value;
    String colors;
    String name;
    String image;
    String pinyin;
    int state; // 1 -> favorite; 0 -> not a favorite.

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        // Every field except state appears in this text.
        return "ColorsCollection{" +
                "cid='" + cid + '\'' +
                ", time=" + time +
                ", fromType=" + fromType +
                ", value=" + value +
                ", colors='" + colors + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

    public String getCid() {
        return cid;
    }
}
