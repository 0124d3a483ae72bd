/*
 * Drives the colour split screen, opened from the HostBooks home screen. A colour is typed into
 * its search view or tapped on an image shown in its picker. The screen then shows the colour's
 * RGB and CMYK values as text and as pies, and keeps every colour it split in a history list,
 * newest first. Text it cannot read gives a toast and leaves the result hidden. After each input
 * the main looper is run, so work the screen posted is done before the views are read.
 */
package com.privetra.colors.split;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.Host;
import com.privetra.colors.HostBooks;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.support.ErrorLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The colour split, for a typed colour and for one picked from an image.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplitJobTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so Host.leave runs before the
     * next test builds its host.
     */
    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void splitsATypedColourAndOnePickedFromAnImage() throws Exception {
        SplitActivity split = open();
        // Passing true submits the query, so the split runs without a further tap.
        split.colorInput.searchView.setQuery("#FF8800", true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, split.findViewById(R.id.container_view).getVisibility());
        // 0x88 is 136, which gives R255 G136 B0 for #FF8800.
        assertEquals("R255 G136 B0", split.hexText.getText().toString());
        assertEquals("255\n136\n0", split.rgbText.getText().toString());
        // These are the values the usual formula gives: K = 1 − 255/255 = 0, C = 0, M = 1 −
        // 136/255 ≈ 0.47, so 47, and Y = 1 − 0/255 = 1, so 100.
        assertEquals("0\n47\n100\n0", split.cmykText.getText().toString());
        assertEquals("C0 M47 Y100 K0", split.nameText.getText().toString());
        // One slice per channel: three for RGB and four for CMYK.
        assertEquals(3, split.rgbPie.percentValues.size());
        assertEquals(4, split.cmykPie.percentValues.size());

        // An image of one colour, picked through the system chooser.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        // Every pixel is 0x3366CC, so any tap on the image picks the same colour.
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0x3366CC);
            }
        }
        // The image goes into the app's own cache directory, so a file Uri to it can be read back
        // by the screen.
        File file = new File(split.getCacheDir(), "pick.png");
        ImageIO.write(image, "png", file);
        // Granting the media read permissions up front lets onPickImage go straight to the chooser
        // instead of asking for a permission first.
        shadowOf(split.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        split.onPickImage(null);
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(split).getNextStartedActivity().getAction());
        // The chooser's answer is handed in directly, with request code 2000 and the file's Uri as
        // the data, in place of the system returning it.
        split.onActivityResult(2000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Looper time for the picked image to be loaded and shown in the picker before it is
        // tapped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View picker = split.colorInput.colorPicker;
        long t = SystemClock.uptimeMillis();
        // (20, 20) is the centre of the 40 by 40 image.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 20, 0));
        ShadowLooper.idleMainLooper();
        // 0x33, 0x66 and 0xCC are 51, 102 and 204.
        assertEquals("R51 G102 B204", split.hexText.getText().toString());

        // Both colours stay in the history, newest first, each under its nearest book name; a tap
        // on the older one splits it again.
        assertEquals(Arrays.asList(0xFF3366CC, 0xFFFF8800), split.historyAdapter.colors);
        RecyclerView history = split.findViewById(R.id.historyColorRecyclerView);
        // A RecyclerView only creates its row views once it is measured and laid out, so it is
        // given an exact 600 by 200 size to get at least two children.
        history.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 600, 200);
        // Child 1 is the older colour, #FF8800.
        String label = ((TextView) history.getChildAt(1).findViewById(R.id.history_label)).getText().toString();
        // The label itself is the failure message, so a failed run shows which name was given.
        assertTrue(label, ErrorLogger.purBundle.data.stream().flatMap(g -> g.d.stream()).map((Entity e) -> e.n).anyMatch(label::equals));
        history.getChildAt(1).performClick();
        // The tap on the older row splits #FF8800 again, which the values show.
        assertEquals("R255 G136 B0", split.hexText.getText().toString());
    }

    @Test
    public void readsShortHexAndColourNamesAndRefusesOtherText() throws Exception {
        SplitActivity split = open();
        split.colorInput.searchView.setQuery("rgb(255,136,0)", true);
        ShadowLooper.idleMainLooper();
        // rgb() text is not understood, so only the toast appears and the result container stays
        // hidden.
        assertEquals("我不懂的输入\uD83D\uDE2D", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, split.findViewById(R.id.container_view).getVisibility());

        split.colorInput.searchView.setQuery("#f80", true);
        ShadowLooper.idleMainLooper();
        // In three-digit hex each digit is doubled, so #f80 reads as #ff8800 and gives the same
        // values as above.
        assertEquals("R255 G136 B0", split.hexText.getText().toString());
        // 蓝 is blue (#1E88E5); 深 darkens it.
        split.colorInput.searchView.setQuery("深蓝", true);
        ShadowLooper.idleMainLooper();
        assertEquals("R0 G61 B115", split.hexText.getText().toString());
        // Black has no red, green or blue to share out, so each share is 0.
        split.colorInput.searchView.setQuery("#000000", true);
        ShadowLooper.idleMainLooper();
        // Each entry's second value is the channel's share. The check is for exactly 0 with no
        // tolerance, so a float result of 0 divided by 0, which is NaN, would fail it.
        assertEquals(0f, split.rgbPie.percentValues.get(0).second, 0f);
    }

    private static SplitActivity open() throws Exception {
        ColorEntryActivity home = HostBooks.home();
        // onSplit starts the screen by intent; the test builds the activity from the intent the
        // shadow recorded.
        home.onSplit(null);
        return Robolectric.buildActivity(SplitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }
}
