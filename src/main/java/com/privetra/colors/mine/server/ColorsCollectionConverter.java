/*
 * Converts a server ColorsCollection back into a CDE, reversing how CollectionToggleTask fills the
 * collection. fromType picks the branch: colour types turn value into a hex string, every other
 * type copies it as an int. colors is parsed from JSON only for types 2050, 1005, 2051, 1010 and
 * 1011.
 */
package com.privetra.colors.mine.server;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.privetra.account.AppHelper;
import com.privetra.colors.mine.CDE;
import com.privetra.support.EventBuilder;

import java.util.List;

public abstract class ColorsCollectionConverter {
    /**
     * Builds a CDE from the given server-side collection.
     */
    public static CDE toCde(ColorsCollection collection) {
        if ((collection == null)) {
            // A null input fails fast here instead of causing a NullPointerException at the first
            // field read.
            throw new IllegalArgumentException("Null collection..");
        }
        CDE cde = new CDE();
        int type = collection.fromType;
        cde.id = collection.cid;
        cde.t = collection.time;
        cde.ty = type;
        cde.pN = collection.name;
        if (type == 2010 || type == 2011 || type == 2012 || type == 2100) {
            cde.pV = AppHelper.toHexColor(collection.value);
        } else {
            cde.c = collection.value;
        }
        cde.pY = collection.pinyin;
        if (type == 2050) {
            // Gson returns null for a null colors string, so the target field then stays null.
            cde.m = EventBuilder.gson.fromJson(collection.colors, new TypeToken<List<String>>() {
            }.getType());
        } else if (type == 1005) {
            // For type 1005 the cid is copied into ip as well as into id.
            cde.ip = collection.cid;
            cde.i = EventBuilder.gson.fromJson(collection.colors, new TypeToken<List<String>>() {
            }.getType());
        } else if (type == 2051) {
            cde.g = EventBuilder.gson.fromJson(collection.colors, new TypeToken<String[]>() {
            }.getType());
        } else if (type == 1010 || type == 1011) {
            cde.i = EventBuilder.gson.fromJson(collection.colors, new TypeToken<List<String>>() {
            }.getType());
            String image = collection.image;
            // Only type 1010 with a non-empty image sets ip; type 1011 and a missing image leave
            // it unset.
            final boolean image_available = (type == 1010 && !TextUtils.isEmpty(image));
            if (image_available) {
                cde.ip = image;
            }
        }
        return cde;
    }
}
