/*
 * Wraps a list of groups. name() concatenates each non-null group's name() in list order, and
 * returns null when ListUtils reports the list as empty.
 */
package com.privetra.colors.pur.entity;

import androidx.annotation.Keep;

import com.privetra.support.ListUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class PurBundle implements Serializable {

    public final List<Group> data;

    public PurBundle(List<Group> data) {
        this.data = data;
    }

    public String name() {
        if (ListUtils.isEmptyCollection(data)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Group en : data) {
            if (en == null) {
                continue;
            }
            // A group whose entity list is empty gives null here, which StringBuilder appends as
            // the text "null".
            builder.append(en.name());
        }
        return builder.toString();
    }
}
