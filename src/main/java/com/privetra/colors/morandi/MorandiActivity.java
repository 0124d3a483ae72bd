/*
 * Runs a full-screen screen that shows a six-column RecyclerView grid of colors backed by
 * MorandiAdapter, plus a mask view and a MultiSeekBar panel that displays the colors collected in
 * picked. onCreate builds the views and fills the grid through an async task. That task shares one
 * map with the adapter's top callback. onCreate also schedules an idle handler and a delayed task
 * that share one flag. The panel opens through onOpenBottomPanel and closes through onPickOk or
 * onPickCancel, and each of these logs a TrackEvent through the adapter. When physicsHolder is
 * set, the start/stop and resume/pause callbacks switch its PhysicsLayout and accelerometer
 * listener on and off.
 */
package com.privetra.colors.morandi;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.R;
import com.privetra.colors.more.gradient.edit.MultiSeekBar;
import com.privetra.support.ErrorLogger;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.CallbackTask;
import com.privetra.support.ColorFavorites;
import com.privetra.support.DisplayUtils;
import com.privetra.support.IdleTaskHandler;
import com.privetra.support.ListUtils;
import com.privetra.support.BytesUtils;
import com.privetra.support.MultiCallback2;
import com.privetra.support.OrientationCallback;
import com.privetra.support.SensorListener;
import com.privetra.support.SettingsStore;
import com.privetra.support.SoundPlayer;
import com.privetra.support.TaskRunner;
import com.privetra.rx.AsyncRunner;
import com.privetra.w.physics.PhysicsLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.NoSubscriberEvent;

public class MorandiActivity extends UpDownOptionActivity {
    public static final int ZERO = 0;

    public MultiSeekBar seekBar;
    public View maskView;

    public NoSubscriberEvent physicsHolder;
    public SoundPlayer soundHelper;

    /**
     * Colors chosen for export, in the order they were added. They are turned into an int array
     * for the seek bar thumbs and for ColorFavorites, and the list is emptied when the panel
     * closes.
     */
    public final ArrayList<Integer> picked = new ArrayList<>();

    /**
     * Raw resource ids that initSounds loads, with ring_notification appended after them.
     */
    public final Integer[] colorIds = new Integer[]{
            R.raw.frametop_bt, R.raw.wave_louder, R.raw.morse_signal, R.raw.ring_default, R.raw.startup_24l19f_l20dnc
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, because
        // Android rejects it once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_morandi);
        maskView = findViewById(R.id.maskView);
        // Starts with the mask hidden at once, with no fade.
        setMaskVisible(false, true);


        seekBar = findViewById(R.id.bar_seek);
        seekBar.setMax(100);
        seekBar.setEnabled(false);
        seekBar.setListener(new SettingsStore(this));


        // six columns share 90% of the width left after the side gaps
        int gp = DisplayUtils.getDimensionPixelSize(R.dimen.list_item_gap) * 2;
        int wid = (int) ((ErrorLogger.appContext.getResources().getDisplayMetrics().widthPixels - gp) * 0.9);

        int wids = wid / 6;
        // Example: a 1080 px wide screen with a 16 px gap gives gp 32, wid 943, wids 157 and sp =
        // (1080 - 32 - 942) / 7 = 15. The width left over after the six cells is split into seven
        // gaps.
        int sp = (int) ((ErrorLogger.appContext.getResources().getDisplayMetrics().widthPixels - gp - wids * 6) / 7d);


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rec_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        // Only left padding is set here; the same spacing is also passed to the adapter.
        recyclerView.setPadding(sp, 0, 0, 0);

        LinkedHashMap<String, ArrayList<Integer>> map = new LinkedHashMap<>();
        // The same map instance goes to the top callback here and to the async task below, so
        // entries added by one are seen by the other.
        MorandiAdapter adapter = new MorandiAdapter(wids, sp, new MultiCallback2(this, recyclerView, wids, map), new CallbackTask(11, this, recyclerView));
        adapter.listener = new OrientationCallback(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter has no items until its items list is assigned, and until then getItemCount
        // reports 0.
        AsyncRunner.executeAsync(new CallbackTask(12, this, map), new CallbackDispatcher(11, adapter), null
        );


        AtomicBoolean ab = new AtomicBoolean(false);
        // The idle handler and the task run after 1000 ms get the same flag instance ab, so a
        // change made by one is visible to the other.
        Looper.myQueue().addIdleHandler(new IdleTaskHandler(this, ab, 1));

        runDelayed(1000, new TaskRunner(6, this, ab));


    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // soundHelper stays null until initSounds has run, so the pool is released only if sounds
        // were loaded.
        if (soundHelper != null && soundHelper.soundPool != null) soundHelper.soundPool.release();
    }

    public void onClose(View view) {
        finish();
    }

    public void onOpenBottomPanel(View view) {

        trackEvent(TrackEvent.Export);


        // Fades the mask in over 300 ms and makes it clickable, then shows the current picks on
        // the seek bar.
        setMaskVisible(true, false);


        refreshThumb();
    }





    @Override
    public final void onPause() {
        super.onPause();
        if (physicsHolder != null) {
            // extra must hold a SensorListener, or this cast throws.
            SensorListener listener = (SensorListener) physicsHolder.extra;
            if (listener.enabled) {
                SensorManager manager = listener.sensorManager;
                if (manager != null) {
                    try {
                        // Unregistering is best effort; any exception is ignored so pausing
                        // carries on.
                        manager.unregisterListener(listener);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public void onPickCancel(View view) {

        trackEvent(TrackEvent.ExportCancel);


        // Discards the picks without saving them.
        picked.clear();

        setMaskVisible(false, false);
    }

    public void onPickOk(View view) {
        trackEvent(TrackEvent.ExportOk);

        boolean b = false;
        // With nothing picked the method returns early, leaving the mask shown and picked
        // untouched.
        if (!ListUtils.isEmptyCollection(picked)) {

            // The int array is built from picked before picked is cleared below.
            ColorFavorites.show(this, BytesUtils.toIntArray(picked), 677, 678, new OrientationCallback(this));


            b = true;

        }
        if (!b) {
            return;
        }

        picked.clear();

        setMaskVisible(false, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (physicsHolder != null) {
            SensorListener listener = (SensorListener) physicsHolder.extra;
            if (listener.enabled) {
                SensorManager manager = listener.sensorManager;
                if (manager != null) {
                    // re-register so the listener is attached exactly once
                    manager.unregisterListener(listener);
                    // Listens to the default accelerometer at the UI rate. Unlike the call in
                    // onPause, this one has no try/catch.
                    manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Physics runs only while the activity is started; onStop turns it off again.
        if (physicsHolder != null) {
            ((PhysicsLayout) physicsHolder.value).setEnable(true);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (physicsHolder != null) {
            ((PhysicsLayout) physicsHolder.value).setEnable(false);
        }
    }

    @Override
    public final boolean onRightIconClick(View view) {
        return false;
    }

    @Override
    public final boolean onNavigationClick(View view) {
        return false;
    }

    public final void setMaskVisible(boolean visible, boolean immediate) {
        maskView.animate()
                .alpha(visible ? 1f : 0f)
                .setDuration(immediate ? 0 : 300)
                .start();
        // Alpha alone does not block touches, so the mask is clickable only while visible. When
        // hidden, it lets touches through to the views below.
        maskView.setClickable(visible);
    }

    public final void refreshThumb() {
        View viewEmp = findViewById(R.id.mVewEmp);
        // The empty placeholder shows only when picked has no entries.
        viewEmp.setVisibility(picked.size() > 0 ? View.GONE : View.VISIBLE);
        seekBar.setThumb(BytesUtils.toIntArray(picked));
        // Thumbs are laid out before invalidate, so the redraw uses their new positions.
        seekBar.layoutThumbs();
        seekBar.invalidate();
    }

    public final void initSounds(AtomicBoolean initSounds) {
        // The flag makes this body run once; later calls return immediately.
        if (initSounds.get()) return;

        initSounds.set(true);

        Integer[] ids = (Integer[]) ListUtils.concatArrays(colorIds, new Integer[]{R.raw.ring_notification});
        // ids holds the five colorIds entries followed by ring_notification, six in all, while the
        // player is constructed with colorIds.length.
        SoundPlayer helper = new SoundPlayer(colorIds.length);
        helper.load(this, ids);
        soundHelper = helper;
    }

    public final void trackEvent(int event) {
        RecyclerView recyclerView = findViewById(R.id.rec_view);
        // Returns silently when the list is missing or its adapter is not a MorandiAdapter, for
        // example before setAdapter has run.
        if (recyclerView == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof MorandiAdapter)) return;

        ((MorandiAdapter) adapter).trackPage(event);
    }
}
