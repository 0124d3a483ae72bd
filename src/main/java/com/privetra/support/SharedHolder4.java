package com.privetra.support;

/**
 * The app's one Qiniu uploader, shared by every image upload.
 */
public abstract class SharedHolder4 {
    public static final QiniuUploader instance = new QiniuUploader();
}
