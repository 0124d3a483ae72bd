/*
 * Robolectric tests that drive the poster export screen from start to finish. The image comes
 * either through the home screen's chooser or from a server image passed to ExportActivity.start.
 * The tests then check the palette rows, the style and ratio choices, the single JPEG written
 * under Pictures/com.privetra.colors/, and the chooser intent that passes it on as a FileProvider
 * Uri. Each device-based test calls device() before building any activity, because it clears
 * FileProvider's root cache, starts Host and installs HostMedia. galleryViewer() must run just
 * before the save or share tap, so that the next started intent is the one that tap produces.
 */
package com.privetra.colors.export;

import static com.privetra.colors.Screens.layOut;
import static com.privetra.colors.Screens.tapText;
import static com.privetra.colors.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.privetra.colors.Host;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A palette poster from an image (a picked one or a recommended one from the server), in
 * five styles and several aspect ratios, saved to the gallery or shared.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExportJobTest {

    /**
     * JUnit runs this after every test, failing ones included, so Host is left before the next
     * test's device() starts it again.
     */
    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void posterOfAPickedImageGetsAGeneratedPaletteAndIsSavedToTheGallery() throws Exception {
        // This comes before any activity or getUriForFile call, so FileProvider rebuilds its roots
        // for this run's app folders.
        Application app = device();
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        // The tap result is asserted, so a missing label fails here rather than at the chooser
        // lookup below.
        assertTrue(tapText(home.getWindow().getDecorView(), "导出色卡"));
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returning RESULT_OK with the picked content Uri makes home start ExportActivity, whose
        // intent is popped on the next line.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked(app, "cool-blue")));

        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout palette = export.findViewById(R.id.palette);
        // The rows are filled after setup returns, so names are read only once at least one row
        // exists.
        waitFor(() -> palette.getChildCount() > 0, 50);
        // The palette generated from the image (its four bands), the round style and the 1:1 ratio.
        assertEquals(Arrays.asList("A8D0F0", "2880B8", "184870", "3098D8"), names(palette));
        assertEquals(ExportType.CIRCLE, export.exportType);
        assertEquals("1:1", export.ratioText);

        // The five styles and a ratio.
        ViewGroup types = export.findViewById(R.id.typeGroup);
        // The order must match typeGroup's children: a click on child i has to select styles[i].
        int[] styles = {ExportType.CIRCLE, ExportType.DOT, ExportType.R_LEFT, ExportType.R_RIGHT, ExportType.R_DOWN};
        for (int i = 0; i < styles.length; i++) {
            // Each click is checked at once, so a wrong child-to-style mapping fails on that
            // click. The loop ends with R_DOWN selected, which the next two visibility checks
            // depend on.
            types.getChildAt(i).performClick();
            assertEquals(styles[i], export.exportType);
        }
        assertEquals(View.VISIBLE, export.findViewById(R.id.rightLeft).getVisibility());
        assertEquals(View.GONE, export.findViewById(R.id.canvasDot).getVisibility());
        // The ratio buttons and ratioCard need real sizes before the tap and before the measured
        // width is read below.
        layOut(export.getWindow().getDecorView());
        assertTrue(tapText(export.findViewById(R.id.ratioGroup), "16:9"));
        assertEquals("16:9", export.ratioText);
        // For example, a measured width of 1080 gives 1080 / 1.777… = 607.5, and the int cast
        // truncates that to 607.
        assertEquals((int) (export.ratioCard.getMeasuredWidth() / (16f / 9f)), export.ratioCard.getLayoutParams().height);

        // Saved to the gallery's Pictures/<package>, then opened with the gallery's viewer.
        galleryViewer(app, export);
        // The layout is repeated so the save button has bounds before tapText looks for it.
        layOut(export.getWindow().getDecorView());
        assertTrue(tapText(export.getWindow().getDecorView(), "保存到相册"));
        // Saving finishes after the tap returns, so the test waits until an intent has been
        // started before reading the gallery.
        waitFor(() -> shadowOf(export).peekNextStartedActivity() != null, 50);
        List<File> saved = HostMedia.files("Pictures/com.privetra.colors/");
        // There must be exactly one file, so a second write or a leftover from another test fails
        // here.
        assertEquals(1, saved.size());
        assertTrue(isJpeg(new FileInputStream(saved.get(0))));
        Intent open = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, open.getAction());
        Intent view = open.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Equality with getUriForFile for the same authority shows the viewer receives a content
        // Uri of the saved file, not a file Uri.
        assertEquals(FileProvider.getUriForFile(app, "com.privetra.colors.fileprovider", saved.get(0)), view.getData());
        assertEquals("image/jpeg", view.getType());
        // This runs pending main-looper work so any toast posted after the start is shown. If no
        // toast appears, the latest text is null and the check still passes.
        ShadowLooper.idleMainLooper();
        assertNotEquals("未知错误(PE710)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterOfARecommendedImageKeepsItsPaletteAndIsShared() throws Exception {
        Application app = device();
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        // As the recommended-images screen opens it: the image's url on the server and its palette.
        ArrayList<Integer> colors = new ArrayList<>(Arrays.asList(Color.parseColor("#C03828"), Color.parseColor("#F09088")));
        ExportActivity.start(home, Uri.parse(Host.server.baseUrl() + "/images/warm-red.png?w=96&h=64"), colors, 522);
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout palette = export.findViewById(R.id.palette);
        waitFor(() -> palette.getChildCount() > 0, 50);
        // These are the passed colours, in their order, rather than a palette taken from the
        // image. parseColor's "#C03828" shows as "C03828" once names() uppercases it.
        assertEquals(Arrays.asList("C03828", "F09088"), names(palette));
        assertEquals(ExportType.CIRCLE, export.exportType);

        // Shared: saved to the gallery first, then handed to the system's share sheet.
        galleryViewer(app, export);
        layOut(export.getWindow().getDecorView());
        // The share path is the right icon, not a labelled button, so it is clicked directly.
        export.rightIcon.performClick();
        waitFor(() -> shadowOf(export).peekNextStartedActivity() != null, 50);
        Intent share = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared image travels in EXTRA_STREAM of the inner ACTION_SEND intent.
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        List<File> saved = HostMedia.files("Pictures/com.privetra.colors/");
        assertEquals(1, saved.size());
        // Through the app's FileProvider: a file Uri may not leave the app.
        assertEquals(FileProvider.getUriForFile(app, "com.privetra.colors.fileprovider", saved.get(0)), image);
        assertTrue(isJpeg(new FileInputStream(saved.get(0))));
    }

    @Test
    public void withoutARatioTheCardIsASquareAsWideAsItsColumn() {
        Context context = RuntimeEnvironment.getApplication();
        int column = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        RatioCard card = new RatioCard(context, null);
        card.measure(column, View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // With 500 exact and 800 at most, the height follows the width (500), not the 800 bound.
        assertEquals(500, card.getMeasuredHeight());
        // The square in a scrolling column, whose height is unspecified.
        SquareView square = new SquareView(context, null);
        // Even with an unspecified height of 0, the square still measures 500 tall instead of
        // collapsing.
        square.measure(column, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(500, square.getMeasuredHeight());
    }

    @Test
    public void aPickedImageThatIsGoneClosesTheExportScreen() throws Exception {
        Application app = device();
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        Uri gone = picked(app, "neutral-grey");
        // The Uri stays valid in form, but the file behind it no longer exists when the screen
        // tries to read it.
        new File(app.getCacheDir(), "neutral-grey.png").delete();
        // No colours are passed, so the screen has to read the image itself, which fails.
        ExportActivity.start(home, gone, null, 0);
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(export::isFinishing, 50);
        assertTrue(export.isFinishing());
    }

    private static Application device() throws Exception {
        // FileProvider keeps its roots in a static cache, which the test JVM carries over from an
        // earlier test's app folders; a device's fresh process starts without it.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection needs access before get(null) can read
        // it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = Host.start();
        HostMedia.install();
        // The media permissions are granted before any screen asks, so no permission prompt
        // interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    /** A picked image, as the chooser hands it on: a content Uri of a file in the app's cache. */
    public static Uri picked(Application app, String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        // Files.copy without REPLACE_EXISTING throws if the cache file already exists, so each
        // name can be picked once per run. The source path is relative to the working directory.
        Files.copy(new File("stubs/server/images/" + name + ".png").toPath(), file.toPath());
        // getUriForFile throws IllegalArgumentException when the file is outside the provider's
        // configured roots, so the cache directory must be one of them.
        return FileProvider.getUriForFile(app, "com.privetra.colors.fileprovider", file);
    }

    /** The device's gallery app, which views images. */
    private static void galleryViewer(Application app, Activity activity) {
        ComponentName viewer = new ComponentName("com.example.gallery", "com.example.gallery.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents sent through startActivity match only filters that declare
        // CATEGORY_DEFAULT, so without it the viewer would never resolve.
        images.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            images.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, images);
        // This drains intents started earlier, such as the chooser from the home screen, so the
        // next one read belongs to the save or share.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // What was started before.
        }
    }

    private static boolean isJpeg(InputStream in) throws IOException {
        try (InputStream image = in) {
            // JPEG data starts with the bytes FF D8. A stream at its end returns -1 and fails the
            // check, and && stops after a wrong first byte.
            return image.read() == 0xFF && image.read() == 0xD8;
        }
    }

    /** The colour names the poster's palette shows, in order. */
    private static List<String> names(LinearLayout palette) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < palette.getChildCount(); i++) {
            // Each row's colorName text is uppercased, so the expected hex strings are compared
            // case-insensitively against the shown text.
            names.add(((TextView) palette.getChildAt(i).findViewById(R.id.colorName)).getText().toString().toUpperCase());
        }
        return names;
    }
}
