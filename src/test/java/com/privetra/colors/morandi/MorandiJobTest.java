/*
 * Opens MorandiActivity from the home screen on a device that has an accelerometer and a fake
 * media store (HostMedia). It waits for the list adapter to fill, then checks several things. It
 * checks the list's shape, copy-on-tap, the five-colour limit of the export panel and saving the
 * poster to the gallery. It also checks the physics view that drops a group's colours as balls,
 * which move with accelerometer events and stop listening on pause. The @Before method sets the
 * morandi and list fields, which both tests and cell read.
 */
package com.privetra.colors.morandi;

import static com.privetra.colors.Screens.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.Host;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.support.ColorViewHolder2;
import com.privetra.support.SensorListener;
import com.privetra.w.physics.PhysicsLayout;

import org.jbox2d.dynamics.Body;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The Morandi colours, six groups from the app's string arrays; a tap copies a colour, the
 * export panel picks up to five for the palette poster, and a group card drops its colours as
 * balls that the accelerometer pushes around.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MorandiJobTest {
    /**
     * The relative path where the fake media store lists saved posters; exactly one file is
     * expected there.
     */
    private static final String PICTURES = "Pictures/com.privetra.colors/";
    private MorandiActivity morandi;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        // The device has an accelerometer.
        SensorManager sensors = (SensorManager) Host.start().getSystemService(Context.SENSOR_SERVICE);
        // Added before any screen opens, so the sensor is present whenever the app asks for a
        // default accelerometer.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Installed before the activity exists, so its saves land in the fake store.
        HostMedia.install();
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        home.findViewById(R.id.pageThickColor).performClick();
        morandi = Robolectric.buildActivity(MorandiActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        list = morandi.findViewById(R.id.rec_view);
        // Polls up to 100 times, 30 ms apart (about 3 s), idling the main looper so results posted
        // from the load get delivered. If the list is still empty afterwards, the count assertion
        // fails.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // Lays the list out so view holders exist for the positions the tests look up.
        layOut(list);
    }

    @After
    public void leave() {
        // Stops the host after each test.
        Host.leave();
    }

    @Test
    public void sixGroupsOfEightACellTapCopiesAndTheExportPanelTakesFiveAtMost() throws Exception {
        // A header, five blank cells, 6 x 8 colours, a footer.
        assertEquals(1 + 5 + 48 + 1, list.getAdapter().getItemCount());
        // Position 6 is the first colour: position 0 is the header and positions 1 to 5 are
        // blanks.
        ColorViewHolder2 first = cell(6);
        // The first group read is morandi_red.
        assertEquals(0xFFC9A7A0, first.data.color);

        // The tap copies the cell's name, trimmed and lower-cased.
        first.colorView.performClick();
        ClipboardManager clipboard = (ClipboardManager) morandi.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first.nameView.getText().toString().trim().toLowerCase(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        morandi.onOpenBottomPanel(null);
        // Advances the main looper's clock by 400 ms, so delayed work from opening the panel runs
        // before the taps.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Six taps on positions 6 to 11: the first five are picked, and the sixth is refused with
        // the limit toast.
        for (int position = 6; position < 12; position++) {
            cell(position).colorView.performClick();
        }
        assertEquals(5, morandi.picked.size());
        ShadowLooper.idleMainLooper();
        assertEquals("最多选5个颜色", ShadowToast.getTextOfLatestToast());
        // A second tap takes a colour out again.
        cell(6).colorView.performClick();
        assertEquals(4, morandi.picked.size());

        // onPickOk shows the poster dialog and empties the pick list.
        morandi.onPickOk(null);
        Dialog poster = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(morandi.picked.isEmpty());
        // Saving the poster (feature 677; no product is loaded, so no daily limit).
        ((View) poster.findViewById(R.id.save_image).getParent()).performClick();
        // Saving is asynchronous, so this polls the fake store (up to about 3 s) until a file
        // appears.
        for (int i = 0; i < 100 && HostMedia.files(PICTURES).isEmpty(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // One save gives exactly one file.
        assertEquals(1, HostMedia.files(PICTURES).size());
    }

    @Test
    public void aGroupCardDropsItsColoursAsBallsThatTiltWithTheDevice() throws Exception {
        // The header at position 0 holds the group cards; container2 is the one tapped.
        RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(0);
        header.itemView.findViewById(R.id.container2).findViewById(R.id.card_overlay).performClick();
        // Two seconds of fake time let the physics view come up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        PhysicsLayout balls = morandi.findViewById(R.id.physics_layout);
        assertEquals(View.VISIBLE, balls.getVisibility());
        // The balls replace the list on screen.
        assertEquals(View.GONE, list.getVisibility());
        // container2 is the blue group.
        assertEquals(8, balls.getChildCount());
        // Lays out the balls; the next lines expect each child to carry its physics body under
        // physics_body_tag.
        layOut(balls);

        SensorManager sensors = (SensorManager) morandi.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // The activity keeps its tilt listener in physicsHolder.extra; hasListener shows it is
        // registered with the sensor manager.
        SensorListener tilt = (SensorListener) morandi.physicsHolder.extra;
        assertTrue(shadowOf(sensors).hasListener(tilt));
        Body ball = (Body) balls.getChildAt(0).getTag(R.id.physics_body_tag);
        assertNotNull(ball);

        // The device tilts to the left (x > 0): every ball is pushed towards -x.
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The event goes straight to the registered listeners with a positive x value.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{9f, 0f, 0f}).setTimestamp(1L).build());
        float before = ball.getLinearVelocity().x;
        // Velocity is read before and after one draw; the assertion needs that draw to apply the
        // tilt, so x decreasing shows the push towards -x.
        balls.draw(new Canvas(Bitmap.createBitmap(balls.getWidth(), balls.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(ball.getLinearVelocity().x < before);

        // Leaving the screen stops listening.
        morandi.onPause();
        assertTrue(!shadowOf(sensors).hasListener(tilt));
    }

    private ColorViewHolder2 cell(int position) {
        // Lays the list out again before each lookup, so the holder reflects any clicks since the
        // last layout.
        layOut(list);
        return (ColorViewHolder2) list.findViewHolderForAdapterPosition(position);
    }

}
