package com.privetra.colors;

import com.privetra.colors.more.mul.entity.TMCategory;
import com.privetra.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-colour catalogue, read once from the c/m/tcout asset and kept for the process.
 */
public abstract class ColorCatalog {
    public static List<TMCategory> categories;

    /**
     * Loaded on the first call only; later calls return the same list. An asset that reads as
     * nothing (missing, or not readable) is an empty catalogue.
     */
    public static synchronized List<TMCategory> categories() {
        if (categories == null) {
            List<TMCategory> read = AppUtils.loadJsonAsset("c/m/tcout", new TMCategoryListType().getType());
            categories = read == null ? new ArrayList<TMCategory>() : read;
        }
        return categories;
    }
}
