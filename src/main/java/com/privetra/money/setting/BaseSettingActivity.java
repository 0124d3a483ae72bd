/*
 * Runs the decorative layer behind the settings screen. It builds a full-screen layout with snow
 * physics, a header that starts a star animation with a chime, and an orientation tracker fed by
 * the accelerometer. The lifecycle methods keep these parts in step: onResume and onPause add and
 * remove the sensor listener and the tracker's handler post, onStart and onStop switch the physics
 * layout on and off, and onDestroy drops the tracker's handler and listeners and releases the
 * sound pool. physicsHelper and soundPlayer are shared by onCreate, the lifecycle methods and the
 * static helpers, which take the activity as a parameter.
 */
package com.privetra.money.setting;

import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.privetra.activity.AlphaActivity;
import com.privetra.colors.R;
import com.privetra.money.setting.widget.StarView;
import com.privetra.rx.AsyncRunner;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AnimatorCallback;
import com.privetra.support.ClickDispatcher2;
import com.privetra.support.ClickHandler;
import com.privetra.support.EventBuilder;
import com.privetra.support.FloatBounds;
import com.privetra.support.FloatingIconView;
import com.privetra.support.OrientationTracker;
import com.privetra.support.SensorListener;
import com.privetra.support.SoundPlayer;
import com.privetra.support.StarUpdateTask;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.TaskKey;
import com.privetra.w.physics.PhysicsLayout;

import java.util.Random;
import java.util.Timer;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class BaseSettingActivity extends AlphaActivity {
    public View clickableView;

    public FloatingIconView overlayHelper;

    public SoundPlayer soundPlayer;

    /**
     * Its value field, when non-null, holds a nested event whose value is the PhysicsLayout that
     * onStart and onStop switch on and off.
     */
    public final NoSubscriberEvent physicsHelper = new NoSubscriberEvent(18, 0);

    /**
     * Each call cancels any earlier timer, randomizes every star and schedules one repeating task
     * on a new timer, starting at once with a 15 ms period.
     */
    public static void startStarAnimation(final BaseSettingActivity activity, final StarView starView) {
        AnalyticsHelper.logEvent(activity, "setting_item_clicked", EventBuilder.build(70, SettingType.class));

        // Cancelling the old timer first keeps repeated taps from stacking several 15 ms update
        // tasks on the same view.
        if (starView.updateTimer != null) {
            starView.updateTimer.cancel();
        }
        starView.updateTimer = new Timer();

        // Each star is reset to direction 1 and a new position; with w = 1080 and h = 1920, a star
        // could land at x = 540.3, y = 812.7, always in the top half.
        for (int i = 0; i < starView.meteorList.size(); i++) {
            FloatBounds star = starView.meteorList.get(i);
            star.direction = 1;
            // x is random in [0, w) and y is random in [0, half the view height).
            star.x = (float) (Math.random() * starView.w);
            star.y = (float) (Math.random() * (starView.h / 2));
        }
        starView.updateTimer.schedule(new StarUpdateTask(starView), 0L, 15L);

        // soundPlayer is assigned at the end of onCreate, so this must not run before onCreate has
        // finished.
        activity.soundPlayer.play(R.raw.star_chime, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so the title request and
        // the full-screen flags come ahead of super.onCreate and setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Snow physics needs the inflated views, so it has to follow setContentView.
        physicsHelper.startSnowPhysics(findViewById(R.id.snow_layout), findViewById(R.id.physics_snow));

        final StarView starView = findViewById(R.id.star_view);
        starView.addStar();
        clickableView = findViewById(R.id.setting_header);
        clickableView.setOnClickListener(new ClickHandler(20, this, starView));
        runDelayed(0, new TaskDispatcher(27, this));
        View bottomBtn = findViewById(R.id.content_bg);
        bottomBtn.setOnClickListener(new ClickDispatcher2(17, this));
        AsyncRunner.executeAsync(new SettingCalendarWidget(BaseSettingActivity.this), new SettingCalendarWidget(BaseSettingActivity.this), null);
        // The chime is loaded once; storing the resource id with the pool's sound id lets later
        // play calls by resource id find the loaded sound.
        SoundPlayer player = new SoundPlayer(5);
        int resId = R.raw.star_chime;
        int soundId = player.soundPool.load(this, resId, 1);
        player.sounds.add(new TaskKey(resId, soundId));
        soundPlayer = player;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getApplicationContext();
        // Unlike onPause, this also detaches the tracker from the activity by dropping its
        // handler, the static instance and every listener.
        OrientationTracker tracker = OrientationTracker.getInstance();
        tracker.handler = null;
        OrientationTracker.instance = null;
        tracker.listeners.clear();
        SensorListener sensorListener = tracker.sensorListener;
        if (sensorListener.enabled) {
            SensorManager sensorManager = sensorListener.sensorManager;
            if (sensorManager != null) {
                // Any exception from unregistering is swallowed, so teardown still reaches the
                // overlay and the sound pool.
                try {
                    sensorManager.unregisterListener(sensorListener);
                } catch (Exception e) {
                    // listener was not registered
                }
            }
        }
        if (overlayHelper != null) {
            overlayHelper.detach(BaseSettingActivity.this);
        }
        if (soundPlayer != null) {
            SoundPool soundPool = soundPlayer.soundPool;
            if (soundPool != null) {
                soundPool.release();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        physicsHelper.pause();

        getApplicationContext();
        // Mirrors onResume: the accelerometer listener is removed and the tracker's pending run on
        // its handler is cancelled, so no readings are processed while paused.
        OrientationTracker tracker = OrientationTracker.getInstance();
        SensorListener sensorListener = tracker.sensorListener;
        if (sensorListener.enabled) {
            SensorManager sensorManager = sensorListener.sensorManager;
            if (sensorManager != null) {
                try {
                    sensorManager.unregisterListener(sensorListener);
                } catch (Exception e) {
                    // listener was not registered
                }
            }
        }
        tracker.handler.removeCallbacks(tracker);
    }

    @Override
    public void onResume() {
        super.onResume();
        physicsHelper.resume();

        getApplicationContext();
        OrientationTracker tracker = OrientationTracker.getInstance();
        SensorListener sensorListener = tracker.sensorListener;
        if (sensorListener.enabled) {
            SensorManager sensorManager = sensorListener.sensorManager;
            if (sensorManager != null) {
                // Unregistering first means a repeated resume never registers the listener twice;
                // rate 2 is SensorManager.SENSOR_DELAY_UI.
                sensorManager.unregisterListener(sensorListener);
                // sensor type 1 is the accelerometer
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(1), 2);
            }
        }
        // Readings are zeroed so the first posted run of the tracker starts from rest, not from
        // values left over from before the pause.
        tracker.accelX = 0.0F;
        tracker.accelY = 0.0F;
        tracker.accelZ = 0.0F;
        // Removing before posting leaves exactly one pending run of the tracker on the handler.
        tracker.handler.removeCallbacks(tracker);
        tracker.handler.post(tracker);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The cast only happens when the nested event is non-null; its value must then be a
        // PhysicsLayout, or the cast throws.
        NoSubscriberEvent physicsEvent = (NoSubscriberEvent) physicsHelper.value;
        if (physicsEvent != null)
            ((PhysicsLayout) physicsEvent.value).setEnable(true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        NoSubscriberEvent physicsEvent = (NoSubscriberEvent) physicsHelper.value;
        if (physicsEvent != null)
            ((PhysicsLayout) physicsEvent.value).setEnable(false);
    }

    /**
     * Returns early for an unmeasured view (width or height below 1). Otherwise the first random
     * value is 1 plus or minus up to 0.09 and is used for both scale axes; for example, a true
     * coin and 7 give 1.07. The second value is 1 plus or minus up to 0.98 and is used as the
     * alpha target. With min = 200, s = 40, so each translation falls in [0, 40). The animation
     * runs for 8000 ms with AnimatorCallback attached.
     */
    public static void animateViewRandomly(View view) {
        int min = Math.min(view.getWidth(), view.getHeight());
        if (min < 1) {
            return;
        }
        Random random = EventBuilder.random;
        float scaleX = (float) (random.nextBoolean() ? 1 : -1) * random.nextInt(10) / 100.0F + 1.0F;
        float scaleY = (float) (random.nextBoolean() ? 1 : -1) * random.nextInt(99) / 100.0F + 1.0F;
        int s = (int) (min * 0.2);
        int translationX = random.nextInt(s);
        int translationY = random.nextInt(s);
        view.animate().scaleX(scaleX).scaleY(scaleX).translationX(translationX).translationY(translationY)
                .alpha(scaleY).setDuration(8000).setListener(new AnimatorCallback(2, view))
                .start();
    }

    public static void stopPhysics(BaseSettingActivity activity) {
        AnalyticsHelper.logEvent(activity, "setting_item_clicked", EventBuilder.build(71, SettingType.class));
        activity.physicsHelper.kick();
    }
}
