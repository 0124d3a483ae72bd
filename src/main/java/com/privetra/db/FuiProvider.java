package com.privetra.db;

import android.net.Uri;

/**
 * The content provider of the maker's Fui app, which records the md5 of each image it has
 * already used. The query returns null where that app is not installed.
 */
public abstract class FuiProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.privetra.fui.provider/hash");
}
