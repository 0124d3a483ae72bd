package com.privetra.support;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app kept its files in shared storage before they moved to public storage.
 */
public abstract class StoragePaths {
    /**
     * The app's folder under the base directory.
     */
    public static final String DIRECTORY_NAME = "colors";

    /**
     * The root of the shared external storage.
     */
    public static File getBaseDir(Context context) {
        return Environment.getExternalStorageDirectory();
    }
}
