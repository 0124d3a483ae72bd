/*
 * Gson TypeToken that keeps List<Group> at runtime for parsing JSON arrays of Group.
 */
package com.privetra.colors;

import com.google.gson.reflect.TypeToken;
import com.privetra.colors.pur.entity.Group;

import java.util.List;

class GroupListType extends TypeToken<List<Group>> {

    public GroupListType() {
        super();
    }
}
