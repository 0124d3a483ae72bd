package com.privetra.support;

import com.privetra.colors.more.MoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of palette entries into the list of their names.
 */
public abstract class ListConverter {

    /**
     * Names in list order; null entries are skipped and a null list gives an empty one.
     */
    public static ArrayList<String> convert(List<? extends MoEntity> entries) {
        ArrayList<String> names = new ArrayList<>();
        if (entries != null) {
            for (MoEntity entry : entries) {
                if (entry != null) {
                    names.add(entry.name);
                }
            }
        }
        return names;
    }
}
