/*
 * Tests the image pickers against a media store that the host fills with three images in two
 * folders. Each test builds its picker with an explicit intent and calls settle so the loader's
 * background query can finish before it asserts. The tests tap or drag over grid items, change
 * folders through the folder popup and confirm or back out. They then check the result intent, the
 * saved preferences and the notices shown when permission or images are missing. The red, green
 * and blue fields hold the files each run creates, so returned Uris can be compared with them.
 */
package com.privetra.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.Host;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.support.MediaFolder;
import com.privetra.support.PrefsHolder;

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
import java.util.Arrays;

/**
 * The in-app image pickers over the images in the host's media store. Nothing in the app
 * starts them; each test starts one with the intent it answers (pick_mode_key, show_name, ...).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImagePickerTest {
    /**
     * Set by photos; each test compares the picker's returned Uris with these files.
     */
    private File red;
    private File green;
    private File blue;

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void picksImagesAcrossFoldersByTapAndDragAndReturnsTheirUris() throws Exception {
        photos(true);
        // Mode 1 lets the test pick several images; the other tests give no mode.
        ImagesPickerActivity picker = open(ImagesPickerActivity.class, new Intent().putExtra("pick_mode_key", 1));
        RecyclerView grid = picker.recyclerView;
        // The first folder holds every image, newest first.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Position 0 of the all-images folder is blue, the newest, so the title counts 1.
        tap(grid, 0);
        assertEquals("1", picker.titleView.getText().toString());

        // The folder switch, then a drag from the Camera folder's first image over its second.
        chooseFolder(picker, "Camera");
        // Only the two Camera photos are left, green first since it is newer than red.
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // The long press on green starts a drag selection. Moving over red and lifting adds red
        // too, so the count reaches 3.
        first.performLongClick();
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        touch(grid, MotionEvent.ACTION_MOVE, second);
        touch(grid, MotionEvent.ACTION_UP, second);
        assertEquals("3", picker.titleView.getText().toString());

        // The right icon confirms the selection and ends the picker with RESULT_OK.
        picker.rightIcon.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The data Uri is the first image picked, blue, and the clip lists all three in the order
        // they were picked.
        assertEquals(Uri.fromFile(blue), result.getData());
        ClipData clip = result.getClipData();
        // ClipData.newUri holds the first Uri, then every other picked one follows.
        assertEquals(3, clip.getItemCount());
        assertEquals(Uri.fromFile(green), clip.getItemAt(1).getUri());
        assertEquals(Uri.fromFile(red), clip.getItemAt(2).getUri());
        SharedPreferences prefs = (SharedPreferences) PrefsHolder.getInstance(picker).prefs;
        // The path saved is that of the last image picked, red, not the first.
        assertEquals(red.getAbsolutePath(), prefs.getString("last_selected_image", null));
    }

    @Test
    public void theBatchPickerReturnsTheFirstTappedImageAtOnce() throws Exception {
        photos(true);
        // An empty intent is enough for this picker.
        FramePickerActivity picker = open(FramePickerActivity.class, new Intent());
        // Position 1 of the newest-first list blue, green, red is green, and that single tap
        // finishes the picker.
        tap(picker.recyclerView, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Uri.fromFile(green), shadowOf(picker).getResultIntent().getData());
    }

    @Test
    public void reopensInTheRememberedFolderAndBackFirstClearsTheSelection() throws Exception {
        photos(true);
        ImagesPickerActivity picker = open(ImagesPickerActivity.class, new Intent());
        // Confirming a pick inside Saved is what makes the picker remember that folder.
        chooseFolder(picker, "Saved");
        tap(picker.recyclerView, 0);
        picker.rightIcon.performClick();

        // The new picker opens in Saved, with one image and the folder name at the end of its
        // title.
        ImagesPickerActivity again = open(ImagesPickerActivity.class, new Intent());
        assertEquals(1, again.recyclerView.getAdapter().getItemCount());
        assertTrue(again.titleView.getText().toString().endsWith("-Saved"));
        tap(again.recyclerView, 0);
        // With an image selected, the first back press only clears the selection; the second one
        // finishes.
        again.onBackPressed();
        assertFalse(again.isFinishing());
        assertEquals(0, again.adapter.selectedPositions.size());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutReadPermissionANoticeWaitsForTheGrant() throws Exception {
        // The media is added but read access is not granted.
        photos(false);
        ImagesPickerActivity picker = open(ImagesPickerActivity.class, new Intent());
        TextView notice = picker.findViewById(R.id.no_images_view);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(picker.getString(R.string.picker_no_permission), notice.getText().toString());

        // The tap asks for the permission; the user grants it in the system's dialog.
        notice.performClick();
        // The tap on the notice starts the system's permission request for a result; its intent
        // holds the permission names asked for.
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The grant goes to the shadow application first, so permission checks made after the
        // result agree with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Hands back the result the system dialog would give, with one granted entry for each name
        // asked for.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
        // The grant reloads the images in the background; settle waits for that to finish.
        settle();
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(3, picker.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aPickPathWithoutImagesSaysSoAndLoadsNothing() throws Exception {
        photos(true);
        // The pick path names a folder that holds no images.
        ImagesPickerActivity picker = open(ImagesPickerActivity.class, new Intent().putExtra("pick_path_key", "DCIM/Empty"));
        assertEquals(0, picker.recyclerView.getAdapter().getItemCount());
        // With nothing to load, the grid stays empty and a toast says so.
        assertEquals(picker.getString(R.string.no_image_selected), ShadowToast.getTextOfLatestToast());
    }

    /** Two Camera photos and a newer saved one in the media store; with or without read access. */
    private void photos(boolean readable) throws Exception {
        // The last addImage argument ranks the images: at 300, blue is the newest.
        Host.start();
        HostMedia.install();
        red = HostMedia.addImage("DCIM/Camera", "red.png", Color.RED, 100);
        green = HostMedia.addImage("DCIM/Camera", "green.png", Color.GREEN, 200);
        blue = HostMedia.addImage("Pictures/Saved", "blue.png", Color.BLUE, 300);
        if (readable) {
            // The read-images permission is granted only when readable is true; the permission
            // test depends on its absence.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // Setting the class makes the intent explicit for the activity being built.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the loader's background query and the main thread's work finish. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 50 ms real sleep, each followed by a looper drain: about 500 ms for
        // background results to post back.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void tap(RecyclerView grid, int position) throws InterruptedException {
        // The view holder must be laid out already; positions past the visible rows would give
        // null here.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static void chooseFolder(ImagesPickerActivity picker, String name) throws InterruptedException {
        // Opens the folder popup whose list the loop below searches.
        picker.dirSwitchView.performClick();
        ListView list = picker.dirPopupWindow.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((MediaFolder) list.getAdapter().getItem(i)).displayName)) {
                // Clicks each item whose display name matches, passing its position as the id as
                // well.
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        settle();
    }

    /** A touch at the middle of item, in the grid's coordinates. */
    private static void touch(RecyclerView grid, int action, View item) {
        long now = SystemClock.uptimeMillis();
        // The item's left and top are relative to the grid, so the point is the item's centre in
        // the grid's own coordinates.
        MotionEvent event = MotionEvent.obtain(now, now, action, item.getLeft() + item.getWidth() / 2f,
                item.getTop() + item.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        // Recycled after dispatch, since the grid has finished with the event.
        event.recycle();
    }
}
