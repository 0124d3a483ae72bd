package com.privetra.support;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Memory cache of loaded bitmaps by request key. Once the bytes held pass maxSize, an eighth of
 * the app's memory class, the least recently used bitmaps leave first. Every access locks the
 * cache itself.
 */
public final class BitmapCache {
    public final int maxSize;
    public int size;
    public final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<>(0, 0.75f, true);

    public BitmapCache(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes: 256 gives 32 MiB.
        this.maxSize = manager.getMemoryClass() * 1024 * 1024 / 8;
    }

    /**
     * A hit makes the bitmap the most recently used.
     */
    public synchronized Bitmap get(String key) {
        return map.get(key);
    }

    /**
     * A bitmap larger than the whole cache is dropped again at once.
     */
    public synchronized void set(String key, Bitmap bitmap) {
        Bitmap previous = map.put(key, bitmap);
        size += bitmap.getByteCount();
        if (previous != null) {
            size -= previous.getByteCount();
        }
        Iterator<Map.Entry<String, Bitmap>> eldest = map.entrySet().iterator();
        while (size > maxSize && eldest.hasNext()) {
            size -= eldest.next().getValue().getByteCount();
            eldest.remove();
        }
    }

    public synchronized int getCurrentSize() {
        return size;
    }
}
