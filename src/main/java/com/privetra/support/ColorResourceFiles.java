/*
 * Finds the local file for the color resource at a given index of the current product. The path is
 * built from the app's files directory, the entity's sub-directory and the entity's local name.
 */
package com.privetra.support;

import android.content.Context;

import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.net.DownloadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ColorResourceFiles {

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public static File getColorResourceFile(Context context, int index) {
        final ProductAndVip product = ProductManager.currentProduct;
        // A missing product or a null resource list is treated as an empty list, so the method
        // returns null instead of throwing.
        final List<DownloadEntity> entities = (product == null) ? null : product.getColorsResources();
        final List<DownloadEntity> data = (entities == null) ? new ArrayList<DownloadEntity>() : entities;
        // The index must lie in 0..size-1. For example, with 3 resources, an index of 3 or -1
        // returns null.
        if (!data.isEmpty() && index >= 0 && index <= data.size() - 1) {
            final DownloadEntity entity = data.get(index);
            final String fileName = entity.getLocalName();
            final String dirName = entity.getLocalSubDir();
            return new File(new File(context.getFilesDir(), dirName), fileName);
        }
        return null;
    }

}
