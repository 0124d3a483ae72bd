/*
 * Checks the recommended-image screen against the server at Host.server. It opens the screen from
 * the home entry, checks the default category's three images and their palettes, switches category
 * through the dialog, follows an image to the poster screen, and saves the preview's picture to
 * the gallery. The show helper builds the activity from the captured intent, waits for items and
 * lays out the views before anything is asserted.
 */
package com.privetra.colors.more.rec;

import static com.privetra.colors.Screens.layOut;
import static com.privetra.colors.Screens.tapText;
import static com.privetra.colors.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.privetra.colors.ColorPrefs;
import com.privetra.colors.Host;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.export.ExportActivity;
import com.privetra.colors.more.MoEntityRec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recommended images from the server with palettes made on the device, their categories,
 * preview and share, and custom images with palettes picked from them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecImageJobTest {

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void imagesOfACategoryComeWithPalettesAndOpenAsPreviewAndPoster() throws Exception {
        Application app = Host.start();
        HostMedia.install();
        // The gallery permissions are granted before the screen opens, so the save at the end
        // needs no prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        assertTrue(tapText(home.getWindow().getDecorView(), "图片配色"));
        RecImageActivity rec = show(shadowOf(home).getNextStartedActivity());

        // The server's default category, each image with a palette of its own colours.
        assertEquals(3, rec.adapter.entries.size());
        MoEntityRec first = rec.adapter.entries.get(0);
        // startsWith rather than equals lets the url carry more after the image path; the url
        // itself is the failure message.
        assertTrue(first.url, first.url.startsWith(Host.server.baseUrl() + "/images/warm-red.png"));
        // Palettes are made on the device after the entries arrive, so the palette is polled
        // before the assert.
        waitFor(() -> first.palette.length > 0, 50);
        assertTrue(first.palette.length > 0);

        // The category dialog: the cool colours replace the warm ones and are remembered.
        ((View) rec.getSupportActionBar().getCustomView().findViewById(R.id.bar_back)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tapText(dialog.getWindow().getDecorView(), "冷色"));
        // The entries are replaced asynchronously; a first url containing "cool-" shows that the
        // new category has loaded.
        waitFor(() -> rec.adapter.entries.get(0).url.contains("cool-"), 50);
        // Choosing this category stores index 1 in preferences under rec_image_last_category.
        assertEquals(1, ColorPrefs.getInstance(rec).prefs.getInt("rec_image_last_category", 0));
        MoEntityRec blue = rec.adapter.entries.get(0);
        // The list is laid out again after the swap, so a holder exists at position 0 for the
        // click below.
        layOut(rec.getWindow().getDecorView());
        waitFor(() -> blue.palette.length > 0, 50);
        assertTrue(blue.palette.length > 0);

        // Tapping an image opens its poster with the image's url and palette.
        RectImageAdapter.ColorHolder holder = (RectImageAdapter.ColorHolder) rec.recyclerView.findViewHolderForAdapterPosition(0);
        holder.itemView.performClick();
        Intent poster = shadowOf(rec).getNextStartedActivity();
        // The poster screen is ExportActivity, and it receives the image url as the intent's data.
        assertEquals(ExportActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(blue.url, poster.getDataString());

        // The preview, whose wallpaper picture the gallery keeps.
        ((View) holder.itemView.findViewById(R.id.preview).getParent()).performClick();
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        layOut(preview.getWindow().getDecorView());
        ((View) preview.findViewById(R.id.share_image).getParent()).performClick();
        // The toast marks the end of the background save; only after it is the gallery count
        // reliable.
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 50);
        assertEquals(1, HostMedia.files("Pictures/").size());
    }

    /**
     * Returns the screen only once it has items and its views are laid out, so callers can take
     * view holders at once.
     */
    private static RecImageActivity show(Intent intent) throws InterruptedException {
        RecImageActivity rec = Robolectric.buildActivity(RecImageActivity.class, intent).setup().get();
        waitFor(() -> rec.adapter.getItemCount() > 0, 50);
        layOut(rec.getWindow().getDecorView());
        return rec;
    }
}
