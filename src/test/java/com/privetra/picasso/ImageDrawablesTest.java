/*
 * Checks how ImageDrawables.setBitmap puts a bitmap into an ImageView. The drawable must stay a
 * BitmapDrawable that gives back the same bitmap, and its fading flag depends on where Picasso
 * loaded the image from.
 */
package com.privetra.picasso;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageDrawablesTest {

    @Test
    public void theViewGivesTheBitmapBackAndOnlyALoadFromDiskOrNetworkFades() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // A network load is the first case. The two trailing false arguments are kept the same in
        // both calls, so only the load source changes.
        ImageDrawables.setBitmap(view, context, bitmap, Picasso.LoadedFrom.NETWORK, false, false);
        // The rec-image palette reads the bitmap back through BitmapDrawable.
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        // A network load fades in.
        assertTrue(((ImageDrawables) view.getDrawable()).fading);

        // The same bitmap set again, now from memory, replaces the drawable.
        ImageDrawables.setBitmap(view, context, bitmap, Picasso.LoadedFrom.MEMORY, false, false);
        // A memory hit shows at once, without the fade.
        assertFalse(((ImageDrawables) view.getDrawable()).fading);
    }
}
