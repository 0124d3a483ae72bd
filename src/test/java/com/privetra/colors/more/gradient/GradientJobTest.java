/*
 * Tests GradientActivity together with the CreateActivity editor it starts for results. open()
 * starts the host and fake media store, clears the static lists, opens the screen from the home
 * entry and waits for the adapter's items. The tests cover three flows. One makes a gradient by
 * adding and editing stops and saves it as a poster. One checks validation of typed hex values.
 * One edits a saved gradient in place and then deletes it. Results are checked both in the adapter
 * and in what StorageUtils reads back under ColorsCreateGradient. The save helper fills the name
 * dialog and hands the editor's result back to the list screen. settle waits after each step that
 * completes asynchronously.
 */
package com.privetra.colors.more.gradient;

import static com.privetra.colors.Screens.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.ColorsApplication;
import com.privetra.colors.Host;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.more.MoEntityCustom;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.colors.more.gradient.edit.MultiSeekBar;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.support.ColorFavorites;
import com.privetra.support.MultiSeekThumb;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * J15a: gradients, made or edited in the shared editor (stops, hue / saturation / brightness,
 * rotation, typed colours), kept under ColorsCreateGradient, saved as a poster.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GradientJobTest {
    /**
     * The relative path where the fake media store lists saved posters.
     */
    private static final String PICTURES = "Pictures/com.privetra.colors/";
    /**
     * Kept so that stored() can read storage through the application context.
     */
    private ColorsApplication app;
    private GradientActivity gradients;

    @Before
    public void open() throws Exception {
        app = Host.start();
        HostMedia.install();
        // The app keeps the user's lists for the process; each test is a fresh install.
        ColorFavorites.gradients = null;
        // Both static lists are cleared before the screen opens, so it loads them again from the
        // fresh install.
        com.privetra.support.ErrorLogger.entityList = null;
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        home.findViewById(R.id.pageGradient).performClick();
        gradients = Robolectric.buildActivity(GradientActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The adapter's items stay null until the first load arrives.
        settle(() -> gradients.adapter.items != null);
    }

    @After
    public void leave() {
        // Stops the host after each test.
        Host.leave();
    }

    @Test
    public void aNewGradientIsMadeInTheEditorKeptAndSavedAsAPoster() throws Exception {
        // Counted first, so the test can check that the save adds exactly one entry.
        int before = gradients.adapter.getItemCount();
        // The action bar's right button starts the editor for a result with request code 2000.
        gradients.getSupportActionBar().getCustomView().findViewById(R.id.bar_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(gradients).getNextStartedActivityForResult();
        assertEquals(2000, request.requestCode);
        // visible() attaches the window, which gives the bar a size and the thumbs hit areas for
        // tapThumb.
        CreateActivity editor = Robolectric.buildActivity(CreateActivity.class, request.intent).setup().visible().get();
        // A new gradient starts with three stops; the add button makes four.
        assertEquals(3, editor.seekBar.getColors().size());

        editor.findViewById(R.id.moreCreate_add).performClick();
        assertEquals(4, editor.seekBar.getColors().size());
        // Tapping stop 0 selects it and shows the edit panel for that stop.
        MultiSeekThumb first = tapThumb(editor, 0);
        assertEquals(View.VISIBLE, editor.editPanel.getVisibility());
        // drag moves each slider to width times fraction: hue to the far left, and saturation and
        // brightness to the middle.
        drag(editor.findViewById(R.id.moreCreate_colorEditSeekHue), 0f);
        drag(editor.findViewById(R.id.moreCreate_colorEditSeekSaturation), 0.5f);
        drag(editor.findViewById(R.id.moreCreate_colorEditSeekBright), 0.5f);
        // Hue 0, saturation and brightness about one half: a dull red.
        assertEquals("50", ((TextView) editor.findViewById(R.id.saturation_value)).getText().toString());
        // On failure the colour's hex is shown as the assertion message.
        assertTrue(Integer.toHexString(first.color), Color.red(first.color) > 100 && Color.red(first.color) < 140
                && Color.green(first.color) < 80 && Color.green(first.color) == Color.blue(first.color));
        // The angle is read before Done; pressing Done turns the gradient by 45.
        int angle = editor.gradualView.angle;
        editor.findViewById(R.id.moreCreate_colorEditDone).performClick();
        assertEquals(angle + 45, editor.gradualView.angle);

        // Saving adds one entry with four stops, and storage then holds only this name.
        MoEntityCustom made = save(editor, request, "晚霞");
        assertEquals(before + 1, gradients.adapter.getItemCount());
        assertEquals(4, made.palette.length);
        assertEquals("[晚霞]", stored());

        // The poster of the new gradient is saved to the gallery (no product: no daily limit).
        RecyclerView list = gradients.findViewById(R.id.recyclerView_);
        // Lays out the list so its holders exist; the new gradient is at position 0.
        layOut(list);
        GradientAdapter.ColorHolder holder = (GradientAdapter.ColorHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("晚霞", holder.nameView.getText().toString());
        ((View) holder.itemView.findViewById(R.id.preview).getParent()).performClick();
        // The preview's parent opens the poster dialog.
        Dialog poster = ShadowDialog.getLatestDialog();
        // 100 ms of fake time let the dialog finish showing before its buttons are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((View) poster.findViewById(R.id.save_image).getParent()).performClick();
        // Polls until the save reaches the fake gallery, then expects exactly one file.
        settle(() -> !HostMedia.files(PICTURES).isEmpty());
        assertEquals(1, HostMedia.files(PICTURES).size());

        // The other button hands the poster on (set as wallpaper and the like).
        ((View) poster.findViewById(R.id.share_image).getParent()).performClick();
        // Waits until the share path has shown this toast text, which is the same text the save
        // path uses.
        settle(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypedHexChangesTheChosenStopOnlyWhenItIsAColour() throws Exception {
        gradients.getSupportActionBar().getCustomView().findViewById(R.id.bar_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(gradients).getNextStartedActivityForResult();
        CreateActivity editor = Robolectric.buildActivity(CreateActivity.class, request.intent).setup().visible().get();
        // Stop 1 is selected, and its colour is kept to show a rejected input changes nothing.
        MultiSeekThumb stop = tapThumb(editor, 1);
        int was = stop.color;

        // Four characters are refused: the error text appears, and applying leaves the stop as it
        // was.
        AlertDialog input = typeHex(editor, "12AB");
        assertEquals("请输入: 6位数字或A到F字母", ((TextView) input.findViewById(R.id.input_error_text)).getText().toString());
        input.findViewById(R.id.moreCreateVt_apply).performClick();
        assertEquals(was, stop.color);

        // Six hex digits are accepted and the error text clears; applying sets the stop to those
        // digits with full alpha, 0xFF2271B3.
        input = typeHex(editor, "2271B3");
        assertEquals("", ((TextView) input.findViewById(R.id.input_error_text)).getText().toString());
        input.findViewById(R.id.moreCreateVt_apply).performClick();
        assertEquals(0xFF2271B3, stop.color);
    }

    @Test
    public void aSavedGradientIsEditedInPlaceAndDeleted() throws Exception {
        gradients.getSupportActionBar().getCustomView().findViewById(R.id.bar_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(gradients).getNextStartedActivityForResult();
        CreateActivity editor = Robolectric.buildActivity(CreateActivity.class, request.intent).setup().visible().get();
        // The adapter's own object is returned, so the renames and stop changes below can be read
        // from it directly.
        MoEntityCustom made = save(editor, request, "青空");
        // Counted after the first save, so the edit can be checked not to add an entry.
        int count = gradients.adapter.getItemCount();

        RecyclerView list = gradients.findViewById(R.id.recyclerView_);
        layOut(list);
        GradientAdapter.ColorHolder holder = (GradientAdapter.ColorHolder) list.findViewHolderForAdapterPosition(0);
        // The edit icon starts the editor for a result on the saved gradient.
        holder.itemView.findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(gradients).getNextStartedActivityForResult();
        CreateActivity again = Robolectric.buildActivity(CreateActivity.class, edit.intent).setup().visible().get();
        // The saved stops come back, and the name is offered as it was.
        assertEquals(3, again.seekBar.getColors().size());
        // One more stop, so the edited gradient has four.
        again.findViewById(R.id.moreCreate_add).performClick();
        save(again, edit, "碧空");
        // The count is unchanged and the same object now has the new name and four stops, so the
        // edit replaced the entry in place.
        assertEquals(count, gradients.adapter.getItemCount());
        assertEquals("碧空", made.name);
        assertEquals(4, made.palette.length);
        // The write to storage finishes later, so this polls until only the new name is stored.
        settle(() -> "[碧空]".equals(stored()));
        assertEquals("[碧空]", stored());

        layOut(list);
        // Lays out and looks up again, since the edit may have rebound the row.
        holder = (GradientAdapter.ColorHolder) list.findViewHolderForAdapterPosition(0);
        ((View) holder.likeIcon.getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the delete is confirmed, storage is empty and the list is one shorter.
        settle(() -> stored().isEmpty());
        assertEquals("", stored());
        assertEquals(count - 1, gradients.adapter.getItemCount());
    }

    private MoEntityCustom save(CreateActivity editor, ShadowActivity.IntentForResult request, String name) {
        // The editor's save button opens the name dialog; settle waits until it is showing and has
        // its OK button.
        editor.getSupportActionBar().getCustomView().findViewById(R.id.bar_right).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        // OK finishes the editor with a result intent.
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(editor.isFinishing());
        // Robolectric does not pass the editor's result to the list screen by itself, so the
        // result is handed over here with the original request.
        shadowOf(gradients).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // New and edited gradients both end up at index 0, so this waits until the entry there has
        // the name just typed.
        settle(() -> gradients.adapter.items.get(0) instanceof MoEntityCustom && name.equals(gradients.adapter.items.get(0).name));
        return (MoEntityCustom) gradients.adapter.items.get(0);
    }

    private static AlertDialog typeHex(CreateActivity editor, String hex) {
        // onInput is called with no view and opens the hex input dialog.
        editor.onInput(null);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.moreCreateVt_editHex)).setText(hex);
        return input;
    }

    /** Taps the index-th stop of the editor's bar (in colour order) and returns it. */
    private static MultiSeekThumb tapThumb(CreateActivity editor, int index) {
        MultiSeekBar bar = editor.seekBar;
        editor.seekBar.getColors();
        MultiSeekThumb thumb = bar.thumbs.get(index);
        // A copy of the thumb's rect; the tap lands on its centre.
        RectF rect = new RectF(thumb.computeRect());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        // The up event is 50 ms after the down at the same point, which makes it a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        // Runs 300 ms of fake time so the tap is handled before isSelect is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(thumb.isSelect);
        return thumb;
    }

    private static void drag(View bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at a third of the width, then moves and lifts at the target. For
        // example, a bar 300 wide with fraction 0.5 gives a down at 100 and a move and up at 150,
        // halfway along.
        float y = bar.getHeight() / 2f;
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 3f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The user's entries as the app reads them back from shared storage, names joined. */
    private String stored() {
        // Reads from storage rather than the adapter, so the checks see what a restart would load.
        List<MoEntityCustom> kept = StorageUtils.loadList(app, PublicStorageObject.StorageBusiness.ColorsCreateGradient, MoEntityCustom.class);
        StringBuilder names = new StringBuilder();
        for (MoEntityCustom entity : kept) {
            // For example, one stored entry named 晚霞 gives "[晚霞]", and no entries give "".
            names.append('[').append(entity.name).append(']');
        }
        return names.toString();
    }

    /** Runs the main looper while the app's background executors work, until done says so. */
    private static void settle(java.util.function.BooleanSupplier done) {
        // Polls up to 200 times, 30 ms apart (about 6 s), and returns quietly on timeout; the
        // caller's assertion then fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs anything posted just as the condition became true.
        ShadowLooper.idleMainLooper();
    }
}
