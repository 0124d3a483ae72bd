/*
 * Collects colour entities under a group name and a hex value. name() builds one label from the
 * member names, and PurBundle joins those labels in turn.
 */
package com.privetra.colors.pur.entity;

import androidx.annotation.Keep;

import com.privetra.support.ListUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class Group implements Serializable {

    /**
     * Stored without '#', because getValue prepends it.
     */
    private String v;
    public String n;

    /**
     * Elements may be null; name() skips them.
     */
    public List<Entity> d;

    /**
     * Null when ListUtils.isEmptyCollection(d); otherwise joins the names of non-null entities in list
     * order, with no separator.
     */
    public String name() {
        if (ListUtils.isEmptyCollection(d)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Entity en : d) {
            if (en == null) {
                continue;
            }
            builder.append(en.n);
        }
        return builder.toString();
    }

    public String getValue() {
        return '#' + v;
    }

    @Override
    public String toString() {
        return "{n='" + n + "', v='" + v + "', d=" + d + '}';
    }
}
