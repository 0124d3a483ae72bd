/*
 * Checks ColorsAppUtil.openFile on an image the app saved under its files directory. With a viewer
 * registered, it must start a chooser around an ACTION_VIEW intent whose content Uri grants read
 * access, and the provider must answer a query for that file. Without a viewer, nothing starts and
 * a toast tells the user. The FileProvider cache is cleared first, so the paths resolve against
 * this test's own files directory.
 */
package com.privetra.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.Host;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.money.setting.SettingScreen;
import com.privetra.support.BitmapSaver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A saved image goes to another app through FuiFileProvider, under the app's authority and a
 * path of its paths file, with read access granted.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FileShareJobTest {

    @After
    public void leave() {
        // Ends the host started by each test.
        Host.leave();
    }

    @Test
    public void aSavedImageOpensInAViewerThroughTheFileProvider() throws Exception {
        Host.start();
        // Clears FileProvider's folder cache so its paths are read again against this run's files
        // directory.
        SettingScreen.freshFileProvider();
        Activity activity = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        File image = savedImage(activity);
        // A gallery app on the device that views images.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.View");
        // The filter needs the default category and the image type, or the registered viewer would
        // not match the PNG view intent.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        // Registers the viewer activity, then its filter; the filter needs the activity to be
        // present.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);

        // The call gets a file Uri; what the viewer receives is a content Uri.
        ColorsAppUtil.openFile(activity, Uri.fromFile(image));
        SettingScreen.idle(100);

        // A chooser is started, not the viewer itself; the view intent is carried in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        // The Uri holds the provider's authority and the "files" path name, then the path under
        // getFilesDir.
        assertEquals("content://com.privetra.colors.fileprovider/files/Pictures/colors/card.png", view.getDataString());
        // Without this flag the viewer could not read the content Uri.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider answers for the file itself.
        try (Cursor shared = activity.getContentResolver().query(view.getData(), null, null, null, null)) {
            // The provider answers with a single row for the shared file.
            shared.moveToFirst();
            assertEquals("card.png", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The size reported is the file's real length on disk.
            assertEquals(image.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
        // A successful open shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAViewerTheUserIsTold() throws Exception {
        Host.start();
        Activity activity = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        // No viewer is registered in this test, so openFile has nothing to resolve.
        ColorsAppUtil.openFile(activity, Uri.fromFile(savedImage(activity)));
        SettingScreen.idle(100);
        // Nothing is started; a toast reports that no app can open the file.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("没有能打开此文件的应用"));
    }

    /** An image the app saved into its files, as its card and poster savers write them. */
    private static File savedImage(Activity activity) {
        // A small 40 by 40 bitmap filled with a single colour is enough to write a real PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xC0, 0x39, 0x2B));
        // The same relative path appears at the end of the content Uri checked above.
        File file = new File(activity.getFilesDir(), "Pictures/colors/card.png");
        BitmapSaver.saveBitmap(file, Bitmap.CompressFormat.PNG, bitmap);
        return file;
    }
}
