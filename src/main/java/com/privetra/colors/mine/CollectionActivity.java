/*
 * Shows the saved colour history as a stack of cards and lets the user filter it. onCreate wraps
 * each history entry in a PayCallback, sets up the CardStackView with a CollectionCardAdapter in
 * mode 0, and starts the snow and physics layers through stackEvent. The lifecycle methods share
 * that stackEvent: onPause and onResume forward to it, while onStart and onStop switch the
 * PhysicsLayout it holds on and off. The right toolbar icon opens a modal popup of four filter
 * modes.
 */
package com.privetra.colors.mine;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import com.privetra.activity.AlphaOptionActivity;
import com.privetra.colors.R;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.CollectionFilterTask;
import com.privetra.support.ColorCollection;
import com.privetra.support.ItemExpendListener;
import com.privetra.support.LayoutReadyListener;
import com.privetra.support.PayCallback;
import com.privetra.support.PopupItemClickListener;
import com.privetra.support.StackAnimatorAdapter;
import com.privetra.support.TaskDispatcher;
import com.privetra.w.colorcard.CardStackView;
import com.privetra.w.physics.PhysicsLayout;
import com.privetra.w.snowphysic.SnowFlakesLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.NoSubscriberEvent;

public class CollectionActivity extends AlphaOptionActivity implements ItemExpendListener {
    public static final int DEFAULT_MODE = 0;

    public CollectionCardAdapter adapter;
    /**
     * Shared by onCreate and the four lifecycle callbacks; its extra holds the snow layout, and
     * its value holds a nested event whose value is the PhysicsLayout.
     */
    public final NoSubscriberEvent stackEvent = new NoSubscriberEvent(18, 0);
    public final ArrayList<PayCallback> items = new ArrayList<PayCallback>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        setTitle(R.string.collection_title);

        // One PayCallback per history entry, kept in history order.
        for (CDE cde : (ArrayList<CDE>) ColorCollection.colorHistory) {
            items.add(new PayCallback(cde));
        }

        CardStackView stackView = (CardStackView) findViewById(R.id.card_stack);
        stackView.setItemExpendListener(this);
        stackView.setAnimatorAdapter(new StackAnimatorAdapter(stackView));
        // The adapter is also stored in the public field; its first filter task uses DEFAULT_MODE
        // (0), while the popup offers modes 1 to 4.
        stackView.setAdapter(adapter = new CollectionCardAdapter(this, new CallbackDispatcher(8, stackView), new CollectionFilterTask(this, DEFAULT_MODE)));
        stackView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, stackView));

        NoSubscriberEvent stackEvent = this.stackEvent;
        // extra and value are read from stackEvent only after this call, and they may stay null.
        stackEvent.startSnowPhysics(findViewById(R.id.snow_layout), findViewById(R.id.physics_snow));
        int[] iconIds = {
                R.drawable.collect_flake_1,
                R.drawable.collect_flake_2,
                R.drawable.collect_flake_3,
                R.drawable.collect_flake_4};

        // The flake drawables are applied only when startSnowPhysics left a snow layout in extra;
        // otherwise the array is dropped.
        final SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) stackEvent.extra;
        if (snowFlakesLayout != null) {
            snowFlakesLayout.imageResources = iconIds;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with resume() in onResume.
        this.stackEvent.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.stackEvent.resume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // value is null when startSnowPhysics set no physics layer, and then onStart and onStop do
        // nothing.
        final NoSubscriberEvent configReq = (NoSubscriberEvent) this.stackEvent.value;
        if (configReq != null) {
            ((PhysicsLayout) configReq.value).setEnable(true);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        final NoSubscriberEvent configReq = (NoSubscriberEvent) this.stackEvent.value;
        if (configReq != null) {
            ((PhysicsLayout) configReq.value).setEnable(false);
        }
    }

    @Override
    public final int getBackIconRes() {
        return R.drawable.ic_bar_option;
    }

    @Override
    public final boolean onNavigationClick(View v) {
        finish();
        return true;
    }

    @Override
    public final boolean onRightIconClick(View anchor) {
        // Labels and filter tasks for modes 1 to 4 in menu order; the label list below is built
        // from these pairs in the same order, and the click listener receives this list, so rows
        // and tasks line up.
        final ArrayList<Pair<String, CollectionFilterTask>> commands = new ArrayList<>();
        commands.add(new Pair<String, CollectionFilterTask>(getString(R.string.filter_all), new CollectionFilterTask(this, 1)));
        commands.add(new Pair<String, CollectionFilterTask>(getString(R.string.filter_single), new CollectionFilterTask(this, 2)));
        commands.add(new Pair<String, CollectionFilterTask>(getString(R.string.filter_multi), new CollectionFilterTask(this, 3)));
        commands.add(new Pair<String, CollectionFilterTask>(getString(R.string.filter_gradient), new CollectionFilterTask(this, 4)));

        final ArrayList<String> strings = new ArrayList<>();
        // Tracks the longest label in characters, not pixels; it always gets set here because
        // every pair has a label.
        int maxWidth = Integer.MIN_VALUE;
        for (Pair<String, CollectionFilterTask> command : commands) {
            if (command == null || command.first == null) {
                continue;
            }
            strings.add(command.first);
            final int length = command.first.length();
            if (length > maxWidth) {
                maxWidth = length;
            }
        }

        final ListPopupWindow listWindow = new ListPopupWindow(this);
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        final ArrayAdapter<String> ArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                strings);
        listWindow.setAdapter(ArrayAdapter);
        // The per-character width is the larger of 25dp and 24sp in pixels, times the longest
        // label length, with 100dp as the floor. With density 2 and font scale 1: s = 50, b = 48,
        // a = 50, and a 6-character label gives 300 px, above the 200 px minimum.
        final int s = Math.round(metrics.density * 25);
        final int b = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, Resources.getSystem().getDisplayMetrics());
        final int a = Math.max(s, b);
        final int w = a * maxWidth;
        final int itemWidth = Math.round(metrics.density * 100);
        listWindow.setWidth(Math.max(w, itemWidth));
        listWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Checked before attaching, because the popup can only be shown against an anchor that is
        // in a window; a detached anchor throws here.
        if (anchor == null || anchor.getWindowToken() == null) {
            throw new RuntimeException("Anchor or its window token is null");
        }

        listWindow.setAnchorView(anchor);
        listWindow.setModal(true);
        listWindow.setOnItemClickListener(new PopupItemClickListener(listWindow, commands));
        // The popup is handed to TaskDispatcher through the anchor's post, so that step runs on a
        // later pass of the UI thread's queue rather than inside this click.
        anchor.post(new TaskDispatcher(29, listWindow));
        return true;
    }
}
