/*
 * Gson TypeToken capturing List<TMCategory>, so a JSON array deserializes into TMCategory objects
 * rather than maps.
 */
package com.privetra.colors;

import com.google.gson.reflect.TypeToken;
import com.privetra.colors.more.mul.entity.TMCategory;

import java.util.List;

class TMCategoryListType extends TypeToken<List<TMCategory>> {

    public TMCategoryListType() {
        super();
    }
}
