/*
 * Robolectric tests drive the user's own pure-colour grid from the home screen: each test opens
 * the grid, adds colours by starting the simple editor for a result, dragging its hue bar and
 * naming the colour in a dialog, then hands the editor's result back to the grid. They check the
 * grid's adapter, the list kept in shared storage, the pictures saved for cards, and the delete
 * and edit flows. The app works on background executors, so each step waits with settle, which
 * idles the main looper and sleeps between checks of a condition. start runs before every test and
 * leave after it, so each test begins with no user colours.
 */
package com.privetra.colors.pur.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.ColorsApplication;
import com.privetra.colors.Host;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.colors.search.SearchActivity;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.support.ColorFavorites;
import com.privetra.w.other.ColorSeekBar;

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

/**
 * The pure-colour grid. The named colours come from a list the app decodes (not shipped
 * here), so the grid holds the user's own colours, made in the simple editor and kept under
 * ColorsCreatePur.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GridFlowJobTest {
    /**
     * Folder under which HostMedia.files lists the pictures the app saves; the card-saving check
     * counts files here.
     */
    private static final String PICTURES = "Pictures/com.privetra.colors/";
    /**
     * Set by start and used by stored() to read the persisted list back.
     */
    private ColorsApplication app;

    @Before
    public void start() throws Exception {
        app = Host.start();
        HostMedia.install();
        // The app keeps the user's lists for the process; each test is a fresh install.
        ColorFavorites.favorites = null;
    }

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void createsAColourKeepsItAndSavesItsCardThenDeletesIt() throws Exception {
        GridFlowActivity grid = openFromHome();
        // A fresh install holds no user colours, so the grid starts empty.
        assertEquals(0, grid.adapter.getItemCount());

        CustomEntity made = create(grid, "青葱", 0.33f);
        // The hue bar was dragged to a third of its length: a green, at full saturation and
        // brightness of the simple editor's defaults.
        assertEquals("青葱", made.n);
        // getValue is parsed as a colour string; the card's hex text is compared later with its
        // first character dropped.
        int green = android.graphics.Color.parseColor(made.getValue());
        assertTrue(Integer.toHexString(green), android.graphics.Color.green(green) > android.graphics.Color.red(green));
        assertEquals("[青葱]", stored());

        GridFlowAdapter.ColorHolder holder = holderAt(grid, 0);
        assertEquals(View.VISIBLE, holder.deleteButton.getVisibility());
        // Compared in upper case on both sides, so either letter case on the card passes.
        assertEquals(made.getValue().substring(1).toUpperCase(), holder.hexText.getText().toString().toUpperCase());

        // The card is saved as a picture in the gallery (feature 724; no product, so no limit).
        holder.container.performClick();
        // Saving finishes off the main thread, so wait for the first file before counting.
        settle(() -> !HostMedia.files(PICTURES).isEmpty());
        assertEquals(1, HostMedia.files(PICTURES).size());
        assertTrue(HostMedia.files(PICTURES).get(0).length() > 0);

        holder.deleteButton.performClick();
        // Deleting asks first; only the positive button removes the colour.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal from storage is also asynchronous.
        settle(() -> stored().isEmpty());
        assertEquals("", stored());
        assertEquals(0, grid.adapter.getItemCount());
        // The deleted name must also leave selectedNames.
        assertFalse(grid.selectedNames.contains("青葱"));
    }

    @Test
    public void editingAColourChangesItInPlaceAndTheNameIsOfferedNoMore() throws Exception {
        GridFlowActivity grid = openFromHome();
        CustomEntity made = create(grid, "晴山", 0.6f);

        // The edit button opens the editor on this colour; the used name goes with it.
        holderAt(grid, 0).copyButton.performClick();
        // The edit button starts the editor for a result; finishEditor replays this request to the
        // grid.
        ShadowActivity.IntentForResult edit = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals("晴山", ((com.privetra.colors.more.CreateInOut) edit.intent.getSerializableExtra("in_colors")).name);
        assertEquals("晴山", edit.intent.getStringArrayExtra("in_used_name")[0]);
        CustomEntity edited = finishEditor(grid, edit, "远山", 0.1f);

        assertEquals(1, grid.adapter.getItemCount());
        // Same object: editing updates the existing entity in place, which is why the count stays
        // at 1.
        assertTrue(edited == made);
        assertEquals("远山", made.n);
        assertEquals("[远山]", stored());
    }

    @Test
    public void searchOpensTheSearchScreenAndAnEmptyNameIsKept() throws Exception {
        GridFlowActivity grid = openFromHome();
        grid.getSupportActionBar().getCustomView().findViewById(R.id.bar_back).performClick();
        // On this screen bar_back opens SearchActivity instead of going back.
        assertEquals(SearchActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

        // An empty name is the app's own case: the colour is kept with no name.
        CustomEntity nameless = create(grid, "", 0.8f);
        assertEquals("", nameless.n);
        // A result that is not the editor's own is left alone.
        grid.onActivityResult(2, Activity.RESULT_CANCELED, new Intent());
        settle(() -> true);
        assertEquals(1, grid.adapter.getItemCount());
    }

    private GridFlowActivity openFromHome() {
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        // onSimpleGrid is called with a null view; the grid is then built from the intent the home
        // screen started.
        home.onSimpleGrid(null);
        GridFlowActivity grid = Robolectric.buildActivity(GridFlowActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The adapter's entities stay null until loading ends.
        settle(() -> grid.adapter.entities != null);
        return grid;
    }

    /** Taps "add", drags the editor's hue bar to the given fraction and saves under the name. */
    private CustomEntity create(GridFlowActivity grid, String name, float hue) throws Exception {
        // bar_right in the custom action bar is the add button.
        grid.getSupportActionBar().getCustomView().findViewById(R.id.bar_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        assertTrue(request.intent.getBooleanExtra("in_is_simple", false));
        int before = grid.adapter.getItemCount();
        CustomEntity made = finishEditor(grid, request, name, hue);
        // Exactly one more item shows the result was added as a new colour.
        assertEquals(before + 1, grid.adapter.getItemCount());
        return made;
    }

    private CustomEntity finishEditor(GridFlowActivity grid, ShadowActivity.IntentForResult request, String name, float hue) {
        // visible() attaches the window, so the seek bar has a width for drag to work with.
        CreateActivity editor = Robolectric.buildActivity(CreateActivity.class, request.intent).setup().visible().get();
        ColorSeekBar bar = editor.findViewById(R.id.moreCreate_colorEditSeekHue);
        drag(bar, hue);
        rightIcon(editor).performClick();
        // The naming dialog may appear only after posted work runs, so wait until it is showing.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Delivers the editor's result to the grid together with the original request intent.
        shadowOf(grid).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The new or edited colour shows up only after the grid's background work ends.
        settle(() -> find(grid, name) != null);
        CustomEntity entity = find(grid, name);
        assertNotNull("not in the grid: " + name, entity);
        return entity;
    }

    private static CustomEntity find(GridFlowActivity grid, String name) {
        // Entries that are not CustomEntity are skipped; the first entry with an equal name is
        // returned.
        for (Object entity : grid.adapter.entities) {
            if (entity instanceof CustomEntity && name.equals(((CustomEntity) entity).n)) {
                return (CustomEntity) entity;
            }
        }
        return null;
    }

    private static View rightIcon(AppCompatActivity activity) {
        return activity.getSupportActionBar().getCustomView().findViewById(R.id.bar_right);
    }

    private static void drag(View bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        // Touches run along mid-height; x is width times fraction, so a 1000-pixel bar at 0.33
        // ends at x 330.
        float y = bar.getHeight() / 2f;
        // The drag starts at the bar's left edge, then moves and lifts at the target.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
    }

    private static GridFlowAdapter.ColorHolder holderAt(GridFlowActivity grid, int position) {
        RecyclerView list = grid.findViewById(R.id.data_list);
        // The list is measured and laid out at 1080 by 1920 so it binds rows;
        // findViewHolderForAdapterPosition would give null for an unbound position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        GridFlowAdapter.ColorHolder holder = (GridFlowAdapter.ColorHolder) list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }

    /** The user's colours as the app reads them back from shared storage, names joined. */
    private String stored() {
        // An empty stored list yields the empty string, which the delete test relies on.
        java.util.List<CustomEntity> kept = StorageUtils.loadList(app, PublicStorageObject.StorageBusiness.ColorsCreatePur, CustomEntity.class);
        StringBuilder names = new StringBuilder();
        for (CustomEntity entity : kept) {
            names.append('[').append(entity.n).append(']');
        }
        return names.toString();
    }

    /** Runs the main looper while the app's background executors work, until done says so. */
    static void settle(java.util.function.BooleanSupplier done) {
        // At most 100 rounds with 30 ms sleeps, about three seconds; on timeout a final idle runs
        // and the caller's asserts report the failure.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            // Requiring i > 2 makes at least four idles happen even when done is already true,
            // giving follow-up posted work a chance to run.
            if (done.getAsBoolean() && i > 2) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so callers need no throws clause.
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
