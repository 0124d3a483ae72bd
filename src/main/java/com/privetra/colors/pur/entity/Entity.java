/*
 * Holds one named colour: its name, a hex value kept without the leading '#', a card date and a
 * further string i. getValue puts the '#' back so the result suits Color.parseColor.
 */
package com.privetra.colors.pur.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Entity implements Serializable {

    /**
     * Changing this number makes older serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2;

    /**
     * Entity name
     */
    public String n;
    /**
     * Hex value without the leading #
     */
    protected String v;

    /**
     * Date shown on the card
     */
    public String p;

    public String i;

    @SuppressWarnings("WeakerAccess")
    public Entity(String n, String v) {
        this.n = n;
        this.v = v;
    }

    @Override
    public String toString() {
        return "{" +
                "n='" + n + '\'' +
                ", v='" + v + '\'' +
                ", p='" + p + '\'' +
                ", i='" + i + '\'' +
                '}';
    }

    public String getValue() {
        return '#' + v;
    }
}
