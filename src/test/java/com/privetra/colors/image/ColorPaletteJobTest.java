/*
 * Drives the image palette screen. open() writes a 200 x 200 four-colour PNG to the cache, picks
 * it through the home screen's palette page and builds ColorPaletteActivity from the intent home
 * starts. The tests then tap the colour picker and use the copy, collect, mix, gradient and save
 * buttons. They check the clipboard, ColorCollection.colorHistory, started intents and toasts.
 * tick() clicks the first swatches found depth-first in a dialog, so the dialog's swatch order
 * decides which colours are chosen: here the four palette colours come first and the picked
 * history colour fifth.
 */
package com.privetra.colors.image;

import static com.privetra.colors.Screens.clip;
import static com.privetra.colors.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privetra.colors.Host;
import com.privetra.colors.HostBooks;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.export.ExportActivity;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.mix.MixActivity;
import com.privetra.support.ColorCollection;
import com.privetra.support.ColorSwatchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Colours from an image. The home screen's image pick hands the chosen image to
 * ColorPaletteActivity, which shows its palette and keeps the colours picked on it; its buttons
 * copy, collect, mix, make a gradient of and export them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ColorPaletteJobTest {

    /**
     * Host.leave runs after each test, so the next test's open() starts from a fresh Host.
     */
    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void picksColoursFromAnImageAndCollectsMixesAndExportsThem() throws Exception {
        ColorPaletteActivity palette = open(quarters(), HostBooks.home());

        // The palette: one row for each quarter's colour.
        List<Integer> generated = (List<Integer>) ((View) palette.findViewById(R.id.palette_layout)).getTag(R.id.updatePrefs);
        assertEquals(4, ((ViewGroup) palette.findViewById(R.id.palette_layout)).getChildCount());
        // Each full channel comes back as F8, not FF (red 0xFFFF0000 gives 0xFFF80000). The order
        // is blue, green, red, yellow, not the quarters' own order.
        assertEquals(Arrays.asList(0xFF0000F8, 0xFF00F800, 0xFFF80000, 0xFFF8F800), generated);

        // A tap on the lower right quarter adds its colour to the history.
        tap(palette.colorPicker, 0.75f, 0.75f);
        assertEquals(Arrays.asList(Color.YELLOW), palette.historyAdapter.colors);

        palette.findViewById(R.id.btn_copy).performClick();
        // The four palette colours are followed by the history colour, as lowercase hex without
        // '#', separated by spaces.
        assertEquals("0000f8 00f800 f80000 f8f800 ffff00", clip());

        // Collecting keeps the colours ticked under the name typed, with the image.
        palette.findViewById(R.id.btn_collect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Five ticks cover the four palette swatches and the history swatch, matching the five
        // colours checked below.
        tick(dialog, 5);
        ((EditText) dialog.findViewById(R.id.ac_clb_et)).setText("四色");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle(300);
        // Index 0 is read as the entry this collect just added, and its ty, pN, ip and i fields
        // are compared as they stand.
        CDE saved = (CDE) ColorCollection.colorHistory.get(0);
        assertEquals(1010, saved.ty);
        assertEquals("四色", saved.pN);
        // ip holds the text form of the key_data Uri the screen was opened with.
        assertEquals(palette.getIntent().getParcelableExtra("key_data").toString(), saved.ip);
        assertEquals(Arrays.asList("#0000F8", "#00F800", "#F80000", "#F8F800", "#FFFF00"), saved.i);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        // Mixing takes two ticked colours to the mixer.
        palette.findViewById(R.id.btn_mix_value).performClick();
        // Two ticks choose the first two swatches, blue 0000F8 and green 00F800, which the data_in
        // extra must carry in that order.
        tick(ShadowDialog.getLatestDialog(), 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.create_cs_id).performClick();
        Intent mix = shadowOf(palette).getNextStartedActivity();
        assertEquals(MixActivity.class.getName(), mix.getComponent().getClassName());
        assertEquals(Arrays.asList(0xFF0000F8, 0xFF00F800), mix.getIntegerArrayListExtra("data_in"));

        // A gradient of three ticked colours shows in its preview.
        palette.findViewById(R.id.btn_gradient).performClick();
        tick(ShadowDialog.getLatestDialog(), 3);
        // Confirming opens a new dialog, so the latest dialog checked below is the gradient
        // preview, not the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.image));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Saving hands the image and the ticked colours to the poster export.
        palette.findViewById(R.id.btn_save_image).performClick();
        tick(ShadowDialog.getLatestDialog(), 5);
        // Confirming with five ticks starts the export, whose intent carries the image Uri as data
        // and the colours under "data".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent export = shadowOf(palette).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(palette.getIntent().getParcelableExtra("key_data"), export.getData());
        assertEquals(Arrays.asList(0xFF0000F8, 0xFF00F800, 0xFFF80000, 0xFFF8F800, Color.YELLOW),
                export.getIntegerArrayListExtra("data"));
    }

    @Test
    public void emptyChoicesAreRefusedAndACollectedImageOffersToDelete() throws Exception {
        ColorPaletteActivity palette = open(quarters(), HostBooks.home());

        // Confirming the collect dialog with nothing ticked keeps it open.
        palette.findViewById(R.id.btn_collect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing is ticked yet, so confirming must only show a toast and leave the dialog open.
        dialog.findViewById(R.id.btn_ok).performClick();
        idle(100);
        assertEquals("请先选择颜色", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        tick(dialog, 1);
        // One ticked colour is enough to collect, and this collect is what makes the later collect
        // of the same image offer deletion.
        dialog.findViewById(R.id.btn_ok).performClick();
        idle(300);

        // Mixing needs at least two colours.
        palette.findViewById(R.id.btn_mix_value).performClick();
        // A single tick is below the mixer's minimum of two, so the mix is refused with a toast.
        tick(ShadowDialog.getLatestDialog(), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.create_cs_id).performClick();
        idle(100);
        assertEquals("至少选两种色", ShadowToast.getTextOfLatestToast());

        // The same image collected again: the app offers to delete it instead.
        palette.findViewById(R.id.btn_collect).performClick();
        // The cast assumes an AlertDialog, because collecting an already collected image asks a
        // yes/no question instead of showing the swatch picker.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("这组颜色已经收藏，要删除吗？", shadowOf(again).getMessage().toString());
    }

    @Test
    public void withoutTheBooksAPickedColourJoinsTheHistory() throws Exception {
        // The history check is the same as in the first test, but the home screen is built from
        // HostBooks.shipped() instead of home().
        ColorPaletteActivity palette = open(quarters(), HostBooks.shipped());
        tap(palette.colorPicker, 0.75f, 0.75f);
        assertEquals(Arrays.asList(Color.YELLOW), palette.historyAdapter.colors);
    }

    /** A 200 x 200 image whose quarters are red, green, blue and yellow. */
    private static Bitmap quarters() {
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            int[] block = new int[100 * 100];
            Arrays.fill(block, colors[i]);
            // Each i maps to a block: column i % 2 and row i / 2. So i = 2 fills (0, 100) blue and
            // i = 3 fills (100, 100) yellow. The stride 100 equals the block width.
            image.setPixels(block, 0, 100, (i % 2) * 100, (i / 2) * 100, 100, 100);
        }
        return image;
    }

    /**
     * Writes the image to the app's cache, picks it through the started home screen's image pick and
     * opens the palette screen that the home screen starts for it.
     */
    private static ColorPaletteActivity open(Bitmap image, ColorEntryActivity home) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        File file = new File(app.getCacheDir(), "quarters.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoded pixels match the
            // filled colours exactly.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        idle(1200);
        home.findViewById(R.id.pagePalette).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // The pick must be started for result with request code 10010, and the result is delivered
        // for that same intent.
        assertEquals(10010, chooser.requestCode);
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Home passes the returned file Uri on unchanged under key_data, which later assertions
        // compare against.
        assertEquals(Uri.fromFile(file), intent.getParcelableExtra("key_data"));
        ColorPaletteActivity palette = Robolectric.buildActivity(ColorPaletteActivity.class, intent).setup().get();
        idle(1000);
        return palette;
    }

    private static void tap(View view, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The coordinates are fractions of the view's size, so the view must already be laid out.
        // A zero width would put every tap at (0, 0).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * x, view.getHeight() * y, 0));
        // The up event at the same point 50 ms later completes a short tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() * x, view.getHeight() * y, 0));
        idle(300);
    }

    /** Ticks the first count colour swatches of the dialog. */
    private static void tick(Dialog dialog, int count) {
        List<View> swatches = new java.util.ArrayList<>();
        swatches(dialog.getWindow().getDecorView(), swatches);
        for (int i = 0; i < count; i++) {
            // This throws IndexOutOfBoundsException if the dialog holds fewer swatches than count.
            swatches.get(i).performClick();
        }
    }

    private static void swatches(View view, List<View> found) {
        // A ColorSwatchView is collected without looking inside it, and everything else is
        // searched in pre-order, so found keeps on-screen tree order.
        if (view instanceof ColorSwatchView) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                swatches(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
