/*
 * Drives the multi-colour block list end to end under Robolectric. Each test opens the list from
 * the home screen, then works the editor that the list starts for a result. The save helper names
 * a block in the editor's dialog, hands the editor's result back to the list, and waits until the
 * adapter shows the block. The stored helper reads the saved entries back from shared storage, so
 * the tests check what was written and not only what the list shows. The settle and holder helpers
 * supply the looping and layout that the list needs before its state can be asserted; app and
 * blocks are set anew in open before each test.
 */
package com.privetra.colors.more.mul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.ColorsApplication;
import com.privetra.colors.Host;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.more.MoEntityCustom;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.support.ColorFavorites;
import com.privetra.support.ErrorLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

/**
 * J15b: multi-colour blocks. The built-in catalogue is read through the app's decoder (not shipped
 * here), so the list holds the user's own blocks, made in the shared editor and kept under
 * ColorsCreateBlock.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MultiColorJobTest {
    /**
     * Relative gallery path where saved posters are expected; HostMedia.files lists the files kept
     * under it.
     */
    private static final String PICTURES = "Pictures/com.privetra.colors/";
    private ColorsApplication app;
    /**
     * The block list under test; save and holder read its adapter and list, so they only work
     * after open has run.
     */
    private MultiColorActivity blocks;

    @Before
    public void open() throws Exception {
        // Host.start comes first because it gives the application that stored() passes to
        // StorageUtils; HostMedia.install then provides the shared storage that blocks and
        // pictures go to.
        app = Host.start();
        HostMedia.install();
        // The app keeps the user's lists for the process; each test is a fresh install.
        ColorFavorites.blocks = null;
        ErrorLogger.colorList = null;
        // The list is reached the way a user gets there: the click on the home screen's
        // multi-colour page starts an intent, which is captured and used to build the list
        // activity.
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        home.findViewById(R.id.pageMultiColor).performClick();
        blocks = Robolectric.buildActivity(MultiColorActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The list's items are filled asynchronously; until adapter.items is non-null, item counts
        // and holders mean nothing.
        settle(() -> blocks.adapter.items != null);
    }

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void aBlockIsMadeTurnedKeptShownWithItsValuesAndSaved() throws Exception {
        // On a fresh install there are no user blocks, so the list starts empty.
        assertEquals(0, blocks.adapter.getItemCount());
        blocks.getSupportActionBar().getCustomView().findViewById(R.id.bar_right).performClick();
        // The right bar button starts the editor for a result with request code 2001; the captured
        // request is later handed back through save, as if the list had received its own result.
        ShadowActivity.IntentForResult request = shadowOf(blocks).getNextStartedActivityForResult();
        assertEquals(2001, request.requestCode);
        // visible() attaches the editor's window, so the block view's visibility and the touches
        // on the seek bar's thumbs act on a laid-out view.
        CreateActivity editor = Robolectric.buildActivity(CreateActivity.class, request.intent).setup().visible().get();
        assertEquals(View.VISIBLE, editor.blockView.getVisibility());
        editor.findViewById(R.id.moreCreate_add).performClick();
        // After one press of the add button the block holds four colours; the saved palette is
        // checked against that count below.
        assertEquals(4, editor.blockView.getColors().size());
        // With a block chosen, the turn button lays the blocks the other way.
        tapThumb(editor, 0);
        assertEquals(View.VISIBLE, editor.editPanel.getVisibility());
        // The orientation is read before the press, so the check holds whichever way the block
        // starts.
        boolean vertical = editor.blockView.vertical;
        editor.findViewById(R.id.moreCreate_colorEditDone).performClick();
        assertEquals(!vertical, editor.blockView.vertical);

        // save returns the list's first item once the editor's result is delivered; since the list
        // was empty before, that item is the block just made.
        MoEntityCustom made = save(editor, request, "青绿");
        assertEquals(1, blocks.adapter.getItemCount());
        assertEquals(4, made.palette.length);
        // stored() wraps each name in brackets, so one saved block gives exactly the bracketed
        // name, showing it reached storage under ColorsCreateBlock and not only the adapter.
        assertEquals("[青绿]", stored());

        // The colour icon shows each cell's value (feature 620; no product, so no daily limit).
        blocks.getSupportActionBar().getCustomView().findViewById(R.id.bar_color).performClick();
        MultiColorAdapter.ColorHolder holder = holder(0);
        TextView cell = (TextView) holder.paletteLayout.getChildAt(0);
        // The cell text may lack the '#' or differ in case, so both sides become '#' plus
        // upper-case hex. For example, a palette value "#1a2b3c" and a cell showing "1A2B3C" both
        // compare as "#1A2B3C".
        assertEquals(made.palette[0].toUpperCase(), "#" + cell.getText().toString().replace("#", "").toUpperCase());

        // The preview offers only the shapes not narrower than the screen; 1:1 shapes the poster.
        ((View) holder.itemView.findViewById(R.id.preview).getParent()).performClick();
        // getLatestDialog gives the dialog the preview click just opened; the 100 ms idle lets its
        // posted layout run before the shape row is read.
        Dialog preview = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LinearLayout shapes = preview.findViewById(R.id.option_row);
        // Child index 2 is the shape that the test expects to be hidden on this screen.
        assertEquals(View.GONE, shapes.getChildAt(2).getVisibility());
        shapes.getChildAt(0).performClick();
        assertTrue(shapes.getChildAt(0).isSelected());
        View frame = preview.findViewById(R.id.dialog_theme);
        // After shape 0 is chosen, the frame's layout height equals its width, so the frame is
        // square.
        assertEquals(frame.getWidth(), frame.getLayoutParams().height);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((View) preview.findViewById(R.id.save_image).getParent()).performClick();
        // Saving runs off the main thread, so settle waits for a file to appear; the size check
        // then requires exactly one picture.
        settle(() -> !HostMedia.files(PICTURES).isEmpty());
        assertEquals(1, HostMedia.files(PICTURES).size());
    }

    @Test
    public void aBlockIsDeletedOnlyOnConfirm() throws Exception {
        blocks.getSupportActionBar().getCustomView().findViewById(R.id.bar_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(blocks).getNextStartedActivityForResult();
        CreateActivity editor = Robolectric.buildActivity(CreateActivity.class, request.intent).setup().visible().get();
        // A block must exist before it can be deleted; its name lets stored() tell whether it
        // remains.
        save(editor, request, "暮色");

        ((ViewGroup) holder(0).iconView.getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Clicking the parent of the icon only asks for confirmation, and the negative button
        // leaves the block in place.
        assertEquals(1, blocks.adapter.getItemCount());

        ((ViewGroup) holder(0).iconView.getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Removal from storage completes later, so settle waits until the name is gone before both
        // the adapter and storage are checked.
        settle(() -> !stored().contains("暮色"));
        assertEquals(0, blocks.adapter.getItemCount());
        assertFalse(stored().contains("暮色"));
    }

    /**
     * Saves the block that editor holds under name and returns it as the list shows it.
     * Precondition: the list is open with its items loaded, and request is the capture that editor
     * was built from.
     */
    private MoEntityCustom save(CreateActivity editor, ShadowActivity.IntentForResult request, String name) {
        editor.getSupportActionBar().getCustomView().findViewById(R.id.bar_right).performClick();
        // The name dialog may come up through posted work; requiring a showing dialog that has the
        // OK button keeps an earlier dialog from being taken for it.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Confirming finishes the editor with a result intent. Robolectric does not route that
        // result back by itself, so receiveResult hands it to the list with RESULT_OK and the
        // original request intent.
        assertTrue(editor.isFinishing());
        shadowOf(blocks).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The wait checks the name as well as non-emptiness, so the block just saved must sit at
        // position 0.
        settle(() -> !blocks.adapter.items.isEmpty() && name.equals(blocks.adapter.items.get(0).name));
        return (MoEntityCustom) blocks.adapter.items.get(0);
    }

    /** Taps the index-th stop of the editor's bar (in colour order). */
    private static void tapThumb(CreateActivity editor, int index) {
        editor.seekBar.getColors();
        // The touch lands at the centre of that thumb's own rect, so it hits the chosen stop
        // whatever the bar's size.
        RectF rect = new RectF(editor.seekBar.thumbs.get(index).computeRect());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap; the 300 ms idle then runs
        // the bar's posted handling before the edit panel is checked.
        editor.seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        editor.seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private MultiColorAdapter.ColorHolder holder(int position) {
        RecyclerView list = blocks.findViewById(R.id.data_list);
        // Measuring and laying out at 1080×1920 makes the list bind view holders; without this
        // pass findViewHolderForAdapterPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // This is null when the position is not laid out within that area.
        return (MultiColorAdapter.ColorHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The user's entries as the app reads them back from shared storage, names joined. */
    private String stored() {
        // Each call reads the store afresh, so it reflects the app's last write; with no entries
        // the loop adds nothing and the result is the empty string.
        List<MoEntityCustom> kept = StorageUtils.loadList(app, PublicStorageObject.StorageBusiness.ColorsCreateBlock, MoEntityCustom.class);
        StringBuilder names = new StringBuilder();
        for (MoEntityCustom entity : kept) {
            names.append('[').append(entity.name).append(']');
        }
        return names.toString();
    }

    /** Runs the main looper while the app's background executors work, until done says so. */
    private static void settle(java.util.function.BooleanSupplier done) {
        // Runs up to 100 rounds of about 30 ms each, roughly 3 seconds, then stops without
        // failing; callers assert the outcome themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                // The real sleep lets background threads advance, which idling the main looper
                // alone does not do.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One more idle runs any main-thread work posted by the step that made done true.
        ShadowLooper.idleMainLooper();
    }
}
