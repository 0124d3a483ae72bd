/*
 * Runs the colour grid screen: a two-column staggered RecyclerView backed by GridFlowAdapter,
 * filled by an asynchronous GridFlowDataLoader and watched by a GridFlowScrollListener. The
 * toolbar's back icon closes the screen, the extra action opens search and the add icon opens the
 * simple editor with selectedNames. An editor result with request code 2, RESULT_OK and a
 * CreateInOut under "out" adds its name to selectedNames and goes to two background CallbackTasks
 * that work on the adapter.
 */
package com.privetra.colors.pur.flow;

import android.app.Activity;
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
import com.privetra.colors.search.SearchActivity;
import com.privetra.support.CallbackTask;
import com.privetra.support.GridFlowCallback;
import com.privetra.support.GridFlowDataLoader;
import com.privetra.support.GridFlowScrollListener;
import com.privetra.support.TaskDispatcher;
import com.privetra.rx.AsyncRunner;

import java.util.ArrayList;

public class GridFlowActivity
        extends
        UpDownOptionActivity implements GridFlowCallback {

    public static final int INITIAL_VALUE = 0;

    public RecyclerView recyclerView;
    public GridFlowAdapter adapter;
    /**
     * Gains one name per accepted editor result and goes to the editor on every add click. Nothing
     * in this class removes entries.
     */
    public final ArrayList<String> selectedNames = new ArrayList<>();

    @Override
    public final boolean isLeftIconHidden() {
        return false;
    }

    @Override
    final public boolean onNavigationClick(View view) {
        finish();
        return false;
    }

    @Override
    final public int getBackIconRes() {
        return R.drawable.ic_bar_up;
    }

    @Override
    final public int getMenuIconRes() {
        return R.drawable.ic_bar_add;
    }

    @Override
    public final void onExtraClick(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    public final boolean onRightIconClick(View view) {
        CreateActivity.startSimpleEditor(this, selectedNames, null);
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without an adapter there is nowhere to show the result, so it is ignored.
        if (adapter == null) {
            return;
        }
        // Only request code 2 with RESULT_OK and non-null data passes. A cancelled editor, for
        // example, returns RESULT_CANCELED and stops here.
        if (data == null || resultCode != Activity.RESULT_OK || requestCode != 2) {
            return;
        }
        CreateInOut out = (CreateInOut) data.getSerializableExtra("out");
        if (out == null) {
            return;
        }
        // The name is recorded before the background work starts, so the next add click already
        // passes it to the editor.
        selectedNames.add(out.name);
        // A final local lets the tasks keep working on this adapter instance even if the field is
        // reassigned.
        final GridFlowAdapter flowAdapter = adapter;
        // runs once the new item is shown
        final TaskDispatcher onAdded = new TaskDispatcher(18, this);
        // The list is created up front so the later work on the adapter's entities does not meet
        // null.
        if (flowAdapter.entities == null) {
            flowAdapter.entities = new ArrayList<>();
        }
        // The entry is saved under ColorsCreatePur (an edited one in place) in the background,
        // then a new one goes to the head of the grid, which scrolls back to the top.
        AsyncRunner.executeAsync(new CallbackTask(26, flowAdapter, out), new CallbackTask(27, flowAdapter, onAdded), null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android requires requestFeature before any content is set, so this call precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grid_flow);

        setToolbarTitle("纯色");

        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        // The two columns match the adapter's card width, which is half the screen minus three
        // margins.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GridFlowAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports back to this activity, which implements GridFlowCallback.
        adapter.listener = this;
        //fetch initial data
        AsyncRunner.executeAsync(new GridFlowDataLoader(this), new GridFlowDataLoader(this), null);
        recyclerView.addOnScrollListener(new GridFlowScrollListener(this));

        // These calls run after setContentView so the inflated layout is already in place.
        this.applyBarColor();
        this.setupToolbar();
    }
}
