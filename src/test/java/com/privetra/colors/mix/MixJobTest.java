/*
 * Drives MixActivity through its screens the way a user would. The helpers open the mixer from the
 * home screen's entry. They move a slot by sending a down and up touch on its vertical seek bar,
 * then read the mixed colour from waveView.aboveWaveColor. The tests cover several paths. One
 * checks naming against the colour books, copying, collecting and uncollecting, and saving.
 * Another checks the empty name when HostBooks.shipped() supplies no books. A third checks the
 * colour grid handing two picked colours to a new mix, and the image source handing off to the
 * palette screen.
 */
package com.privetra.colors.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.Host;
import com.privetra.colors.HostBooks;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.image.ColorPaletteActivity;
import com.privetra.colors.pur.PColorSavingActivity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.support.ColorCollection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The mixer, opened from the home screen or from a colour grid with the picked colours.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MixJobTest {

    @After
    public void leave() {
        // Stops the host after each test so the next one gets a fresh app.
        Host.leave();
    }

    @Test
    public void homeMixerTintsInksNamesTheMixAndCopiesLikesAndSavesIt() throws Exception {
        MixActivity mix = open(HostBooks.home());

        // The first screen is the ink tint: cyan, magenta, yellow and black, all at 0 (white).
        ViewGroup inks = mix.findViewById(R.id.verticalLayoutTint);
        // The home entry gives four ink slots; cyanAndMagenta moves only slots 0 and 1.
        assertEquals(4, mix.mixTints.size());
        cyanAndMagenta(mix);
        // Child 1 is slot 0's row (see bar), so its label reads 100 after the full drag.
        assertEquals("100", ((TextView) inks.getChildAt(1).findViewById(R.id.valueLabel)).getText().toString());

        // The nearest named colour of the books.
        Entity nearest = mix.currentEntity;
        assertEquals(nearest.n, ((TextView) mix.findViewById(R.id.sampleTV)).getText().toString());
        int named = Color.parseColor(nearest.getValue());
        // The nearest named colour for the blue mix must itself be blue-dominant: its blue channel
        // exceeds both red and green.
        assertTrue(Color.blue(named) > Color.red(named) && Color.blue(named) > Color.green(named));

        // Switches to the second screen; idling lets the switch finish before its bars are
        // dragged.
        mix.findViewById(R.id.mix_image_on).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup lights = mix.findViewById(R.id.verticalLayoutPigment);
        drag(bar(lights, 0), 1f);
        drag(bar(lights, 1), 1f);
        // Full drags on slots 0 and 1 here give yellow, unlike the blue the same drags give on the
        // ink screen.
        assertEquals(Color.YELLOW, mix.waveView.aboveWaveColor);

        // The copied text is the entity's value without its first character, lower-cased; a value
        // such as "#AB12CD" would be copied as "ab12cd".
        mix.onCopy(null);
        ClipboardManager clipboard = (ClipboardManager) mix.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(mix.currentEntity.getValue().substring(1).toLowerCase(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The write permission is granted before the collect tap, so the collect runs with it
        // held.
        shadowOf(mix.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageView collect = mix.findViewById(R.id.like_icon);
        collect.performClick();
        ShadowLooper.idleMainLooper();
        // Idling lets the toast post; afterwards the collection holds the current colour and the
        // icon shows the collected drawable.
        assertTrue(ColorCollection.containsColor(mix.currentColor));
        assertEquals(R.drawable.ic_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A second tap on the same icon takes the colour out again.
        collect.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(ColorCollection.containsColor(mix.currentColor));

        // onSave starts PColorSavingActivity; the entity is passed under "key_data", and the test
        // compares it by name.
        mix.onSave(null);
        Intent card = shadowOf(mix).getNextStartedActivity();
        assertEquals(PColorSavingActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(mix.currentEntity.n, ((Entity) card.getSerializableExtra("key_data")).n);
    }

    @Test
    public void withoutTheBooksTheMixerMixesAndNamesNothing() throws Exception {
        // Same steps from a home screen without the colour books.
        MixActivity mix = open(HostBooks.shipped());
        cyanAndMagenta(mix);
        // The drags still run, but with no books there is no entity and the name label stays
        // empty.
        assertNull(mix.currentEntity);
        assertEquals("", ((TextView) mix.findViewById(R.id.sampleTV)).getText().toString());
    }

    @Test
    public void colourGridHandsOnTwoToSixPickedColours() throws Exception {
        ColorEntryActivity home = HostBooks.home();
        // The grid offers red, green and blue; the false flag is passed as is.
        ColorsAppUtil.showColorGrid(home, new ArrayList<>(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE)), false);
        AlertDialog grid = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup row = (ViewGroup) ((ViewGroup) grid.findViewById(R.id.grid_parent_layout_id)).getChildAt(0);

        // Only one cell is picked, so the create button shows the refusal toast instead of
        // starting the mixer.
        row.getChildAt(0).performClick();
        grid.findViewById(R.id.create_cs_id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("至少选两种色", ShadowToast.getTextOfLatestToast());

        row.getChildAt(1).performClick();
        grid.findViewById(R.id.create_cs_id).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The two picked cells arrive in grid order under "data_in".
        assertEquals(Arrays.asList(Color.RED, Color.GREEN), intent.getIntegerArrayListExtra("data_in"));

        MixActivity mix = Robolectric.buildActivity(MixActivity.class, intent).setup().get();
        // Two handed-in colours give two slots on each screen, against four inks from the home
        // entry.
        assertEquals(2, mix.mixTints.size());
        assertEquals(2, mix.mixPigments.size());
        mix.findViewById(R.id.mix_image_on).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup lights = mix.findViewById(R.id.verticalLayoutPigment);
        drag(bar(lights, 0), 1f);
        drag(bar(lights, 1), 1f);
        assertEquals(Color.YELLOW, mix.waveView.aboveWaveColor);

        // Another source: an image, whose palette screen then hands its colours to a new mix.
        shadowOf(mix.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // The change button opens a dialog; its positive button leads to the system chooser for an
        // image.
        mix.findViewById(R.id.btn_change).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(mix).getNextStartedActivity().getAction());
        Uri image = Uri.fromFile(new File(mix.getCacheDir(), "source.png"));
        // The pick result is delivered by calling onActivityResult directly with code 1314, which
        // skips the chooser.
        mix.onActivityResult(1314, Activity.RESULT_OK, new Intent().setData(image));
        Intent palette = shadowOf(mix).getNextStartedActivity();
        assertEquals(ColorPaletteActivity.class.getName(), palette.getComponent().getClassName());
        // The palette screen is asked for mix-only mode, and the current mixer finishes, so the
        // new mix comes from the palette screen.
        assertTrue(palette.getBooleanExtra("mix_only", false));
        assertTrue(mix.isFinishing());
    }

    /** Opens the mixer from the home screen's mix entry. */
    private static MixActivity open(ColorEntryActivity home) {
        // The click only records an intent; building the activity from it passes that intent's
        // extras to the mixer.
        home.findViewById(R.id.pageMix).performClick();
        return Robolectric.buildActivity(MixActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Cyan and magenta inks at full mix to blue. */
    private static void cyanAndMagenta(MixActivity mix) {
        ViewGroup inks = mix.findViewById(R.id.verticalLayoutTint);
        // A touch at fraction 1 is at the bar's bottom edge, and it takes the slot to its full
        // value (100 on the label).
        drag(bar(inks, 0), 1f);
        drag(bar(inks, 1), 1f);
        assertEquals(Color.BLUE, mix.waveView.aboveWaveColor);
    }

    /** The seek bar of slot i: the rows hold a spacer before each bar. */
    private static VerticalSeekBar bar(ViewGroup rows, int i) {
        // Spacers sit at the even children, so slot 0 is child 1 and slot 1 is child 3.
        return rows.getChildAt(2 * i + 1).findViewById(R.id.seekBar);
    }

    /** A finger put down and lifted at the given fraction of the bar's height from its top. */
    private static void drag(VerticalSeekBar bar, float fraction) {
        // Down and up share one timestamp and position, which makes this a tap at y.
        long t = SystemClock.uptimeMillis();
        // For example, a bar 400 pixels high with fraction 1 gives y = 400, its bottom edge.
        float y = bar.getHeight() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Lets the updates posted by the touch reach waveView before the caller asserts on it.
        ShadowLooper.idleMainLooper();
    }
}
