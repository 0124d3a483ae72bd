package com.privetra.support;

/**
 * Where the image loader's Dispatcher gets network images from; CachedOkHttpDownloader is the
 * one in use, an OkHttp client with a disk cache.
 */
public interface Cache2 {
}
