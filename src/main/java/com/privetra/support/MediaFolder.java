package com.privetra.support;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One folder of the image picker. name is the key the folder is known by (the bucket id, or
 * "Recent" for the folder of all images), displayName the label shown for it.
 */
public final class MediaFolder {
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public String name;
    public String displayName;
    /**
     * Path of the image shown for the folder in the folder list.
     */
    public String coverPath;
    /**
     * True only for the folder the picker currently shows.
     */
    public boolean selected;

    /**
     * The paths of the folder's items in their order. Items without a path are left out.
     */
    public final ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            if (item != null && !TextUtils.isEmpty(item.path)) {
                paths.add(item.path);
            }
        }
        return paths;
    }
}
