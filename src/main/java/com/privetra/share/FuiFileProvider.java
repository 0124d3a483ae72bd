/*
 * Subclasses the AndroidX FileProvider without overriding anything, adding only one integer
 * constant.
 */
package com.privetra.share;

import androidx.core.content.FileProvider;

public class FuiFileProvider extends FileProvider {
    public static final int INIT_FLAG = 0;
}
