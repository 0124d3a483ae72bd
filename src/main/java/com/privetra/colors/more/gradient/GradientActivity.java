/*
 * Hosts a two-column staggered grid of gradient cards and routes toolbar actions to its adapter.
 * The add button opens the editor with request code 2000. onActivityResult takes the returned
 * entry, records its name, and hands the entry and a TaskDispatcher to asynchronous CallbackTask
 * steps on the adapter. The extra button toggles the value labels, and onStop logs whether they
 * were showing.
 */
package com.privetra.colors.more.gradient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.R;
import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.support.CallbackTask;
import com.privetra.support.GradientCallback;
import com.privetra.support.GradientListener;
import com.privetra.support.GradientScrollListener;
import com.privetra.support.TaskDispatcher;
import com.privetra.rx.AsyncRunner;

import java.util.ArrayList;

public class GradientActivity extends UpDownOptionActivity implements GradientListener {

    public static final int DEFAULT_INDEX = 0;

    public GradientAdapter adapter;
    /**
     * Holds the names returned by the editor while this activity lives; each new editor launch
     * receives them.
     */
    public final ArrayList<String> names = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_morecolors_grad);
        setTitle(R.string.gradient);

        final RecyclerView recyclerView = findViewById(R.id.recyclerView_);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new GradientAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // Starts asynchronous work with two GradientCallback objects tied to this activity, after
        // the adapter and its listener are in place.
        AsyncRunner.executeAsync(
                new GradientCallback(this),
                new GradientCallback(this),
                null);


        recyclerView.addOnScrollListener(new GradientScrollListener(this));

        applyBarColor();
        setupToolbar();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result can only be applied once onCreate has built the adapter.
        if (adapter == null) {
            return;
        }

        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        // 2000 is the request code that onRightIconClick passes to the editor.
        if (requestCode == 2000) {
            CreateInOut out = (CreateInOut) data.getSerializableExtra("out");
            if (out == null) {
                return;
            }

            names.add(out.name);
            TaskDispatcher dispatcher = new TaskDispatcher(10, this);
            // items is created here if it is still null, so the tasks below have a list to work
            // on.
            if (adapter.items == null) {
                adapter.items = new ArrayList<>();
            }
            AsyncRunner.executeAsync(new CallbackTask(14, adapter, out), new CallbackTask(15, adapter, dispatcher), null);
        }
    }

    @Override
    public final boolean isLeftIconHidden() {
        return false;
    }

    @Override
    public final int getMenuIconRes() {
        return R.drawable.ic_add;
    }

    @Override
    public final int getBackIconRes() {
        return R.drawable.ic_shuffle;
    }

    @Override
    public final boolean onRightIconClick(View v) {
        adapter.reportEvent(TrackEvent.Add);
        // Passes the names gathered so far; the result comes back to onActivityResult under
        // request code 2000.
        CreateActivity.startEditor(this, 2000, true, names, null);
        return false;
    }

    @Override
    public final void onExtraClick(View v) {
        adapter.reportEvent(TrackEvent.Toggle);
        // Logs first, so the Toggle event is recorded even when toggleValues declines to switch
        // the values on.
        adapter.toggleValues();
    }

    @Override
    public final boolean onNavigationClick(View v) {
        finish();
        return false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        adapter.reportEvent(adapter.showValues ? TrackEvent.ExitShowValue : TrackEvent.ExitHideValue);

    }
}
