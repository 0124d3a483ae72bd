package com.privetra.colors.camera;

import static com.privetra.colors.Screens.clip;
import static com.privetra.colors.Screens.idle;
import static com.privetra.colors.Screens.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privetra.colors.ColorPrefs;
import com.privetra.colors.Host;
import com.privetra.colors.HostBooks;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.mix.MixActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.CameraFocusController;
import com.privetra.support.CameraPreview;
import com.privetra.support.ColorCollection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Colours through the camera. The home screen opens CameraPaletteActivity once the camera may
 * be used; the preview runs on the host's camera, whose frames set the colour under the mark, and
 * the picked colours are copied, collected and mixed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CameraPaletteJobTest {

    @After
    public void leave() {
        ProductManager.currentProduct = null;
        Host.leave();
    }

    @Test
    public void picksColoursThroughTheCameraAndCopiesCollectsAndMixesThem() throws Exception {
        ActivityController<CameraPaletteActivity> screen = open(HostBooks.home());
        CameraPaletteActivity camera = screen.get();
        CameraFocusController controller = camera.cameraView.getChild().cameraController;

        // The camera sees red: the mark's colour shows, and the pick button keeps it.
        see(controller, 200, 40, 60);
        assertEquals("C8273B", ((TextView) camera.findViewById(R.id.pickedText)).getText().toString());
        camera.findViewById(R.id.pickBtn).performClick();
        // Then green: a tap on the preview focuses there and picks it too.
        see(controller, 30, 160, 90);
        tap(camera.cameraView.getChild());
        assertTrue(shadowOf(controller.camera).hasRequestedAutoFocus());
        assertEquals(Arrays.asList(0xFF1E9F5B, 0xFFC8273B), camera.historyAdapter.colors);

        camera.findViewById(R.id.add_btn).performClick();
        assertEquals("1e9f5b c8273b", clip());

        camera.findViewById(R.id.collection_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tick(dialog.getWindow().getDecorView());
        ((EditText) dialog.findViewById(R.id.ac_clb_et)).setText("红绿");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle(300);
        CDE saved = (CDE) ColorCollection.colorHistory.get(0);
        assertEquals(1011, saved.ty);
        assertEquals("红绿", saved.pN);
        assertEquals(Arrays.asList("#1E9F5B", "#C8273B"), saved.i);

        camera.findViewById(R.id.showColorsBtn).performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        tick(grid.getWindow().getDecorView());
        grid.findViewById(R.id.create_cs_id).performClick();
        Intent mix = shadowOf(camera).getNextStartedActivity();
        assertEquals(MixActivity.class.getName(), mix.getComponent().getClassName());
        assertEquals(Arrays.asList(0xFF1E9F5B, 0xFFC8273B), mix.getIntegerArrayListExtra("data_in"));

        // Turned to landscape, the back camera (mounted at 90) turns its pictures by 180.
        controller.listener.onOrientationChanged(88);
        assertEquals("180", controller.cameraParams.get("rotation"));

        // Leaving the screen lets the camera go.
        screen.pause().stop().destroy();
        assertNull(controller.camera);
    }

    @Test
    public void withoutAFrameNothingIsPickedAndWithoutACameraTheScreenCloses() throws Exception {
        CameraPaletteActivity camera = open(HostBooks.home()).get();
        camera.findViewById(R.id.pickBtn).performClick();
        assertTrue(camera.historyAdapter.colors.isEmpty());

        // A device whose camera cannot start: the screen shows why and closes.
        ShadowCamera.clearCameraInfo();
        Intent intent = new Intent(camera, CameraPaletteActivity.class).putExtra("mix_only", false);
        CameraPaletteActivity failed = Robolectric.buildActivity(CameraPaletteActivity.class, intent).setup().get();
        show(failed.cameraView.getChild());
        assertTrue(failed.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWhoIsNoMemberPicksOnlyAsOftenAsTheDaysLimitAllows() throws Exception {
        CameraPaletteActivity camera = open(HostBooks.home()).get();
        // The day's use counts are kept in shared storage.
        HostMedia.install();
        CameraFocusController controller = camera.cameraView.getChild().cameraController;

        // The server's product allows 20 camera picks a day (feature 220) to a user who is no member.
        ProductManager.fetchPayInfo(camera, true, null, null);
        for (int i = 0; i < 50 && ProductManager.getFeatureLimit(220) == null; i++) {
            idle(100);
        }
        assertEquals(Integer.valueOf(20), ProductManager.getFeatureLimit(220));
        see(controller, 200, 40, 60);
        for (int i = 0; i < 20; i++) {
            camera.findViewById(R.id.pickBtn).performClick();
        }
        see(controller, 30, 160, 90);
        camera.findViewById(R.id.pickBtn).performClick();
        assertEquals(Arrays.asList(0xFFC8273B), camera.historyAdapter.colors);
    }

    @Test
    public void withoutTheBooksAPickedColourJoinsTheHistory() throws Exception {
        CameraPaletteActivity camera = open(HostBooks.shipped()).get();
        see(camera.cameraView.getChild().cameraController, 200, 40, 60);
        camera.findViewById(R.id.pickBtn).performClick();
        idle(100);
        assertEquals(Arrays.asList(0xFFC8273B), camera.historyAdapter.colors);
    }

    /**
     * Taps the camera pick on the started home screen, confirms its first-time hint, and opens the
     * camera screen it starts once the camera is allowed; the host's back camera then shows its
     * preview.
     */
    private static ActivityController<CameraPaletteActivity> open(ColorEntryActivity home) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        idle(1200);
        home.findViewById(R.id.pageCamera).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraPaletteActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(ColorPrefs.getInstance(home).prefs.getBoolean("hint_camera", false));
        ActivityController<CameraPaletteActivity> screen = Robolectric.buildActivity(CameraPaletteActivity.class, intent).setup();
        show(screen.get().cameraView.getChild());
        return screen;
    }

    /** The preview's surface comes up, as when the display first draws it. */
    private static void show(CameraPreview preview) throws Exception {
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
        idle(200);
    }

    /** The camera delivers one NV21 preview frame of a single colour. */
    private static void see(CameraFocusController controller, int r, int g, int b) throws Exception {
        int width = controller.previewWidth;
        int height = controller.previewHeight;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) Math.round(0.257f * r + 0.504f * g + 0.098f * b + 16));
        for (int i = width * height; i < frame.length; i += 2) {
            frame[i] = (byte) Math.round(0.439f * r - 0.368f * g - 0.071f * b + 128);
            frame[i + 1] = (byte) Math.round(-0.148f * r - 0.291f * g + 0.439f * b + 128);
        }
        shadowOf(controller.camera).invokePreviewCallback(frame);
        idle(500);
    }

    private static void tap(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(100);
    }
}
