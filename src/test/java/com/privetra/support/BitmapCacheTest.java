/*
 * Checks the eviction order of BitmapCache. Bitmaps are sized so that three fit within maxSize,
 * reading one makes it recent, and adding a fourth removes the one used least recently.
 */
package com.privetra.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapCacheTest {

    @Test
    public void theLeastRecentlyUsedBitmapLeavesFirstOncePastMaxSize() {
        // At 4 bytes per ARGB_8888 pixel, a bitmap with side sqrt(maxSize / 12) takes up about a
        // third of maxSize; if maxSize were 12,000,000, side would be 1000.
        BitmapCache cache = new BitmapCache(RuntimeEnvironment.getApplication());
        // Three bitmaps fit, a fourth does not.
        int side = (int) Math.sqrt(cache.maxSize / 3 / 4);
        cache.set("a", Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
        cache.set("b", Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
        cache.set("c", Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
        // Reading a makes it the most recently used, so b is now the oldest.
        assertNotNull(cache.get("a"));

        // A fourth bitmap of the same size goes past maxSize.
        cache.set("d", Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));

        // b is the one removed, a stays, and the total size ends within maxSize.
        assertNull(cache.get("b"));
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("d"));
        assertTrue(cache.getCurrentSize() <= cache.maxSize);
    }
}
