/*
 * Shows or hides the grid activity's action bar as the list scrolls. Scrolling down hides it. Any
 * other scroll shows it, cancels any pending post of the presenter task on uiHandler, and
 * schedules that task again 10000 ms later.
 */
package com.privetra.support;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.pur.flow.GridFlowActivity;

public final class GridFlowScrollListener extends RecyclerView.OnScrollListener {
    public final GridFlowActivity activity;

    public GridFlowScrollListener(GridFlowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridFlowActivity activity = this.activity;
        // A dy of 0 falls to the else branch and shows the bar.
        if (dy > 0) {
            activity.hideActionBar();
        } else {
            activity.showActionBar();
            Handler handler = activity.uiHandler;
            TaskDispatcher task = activity.presenter;
            handler.removeCallbacks(task);
            activity.runDelayed(10000, task);
        }
    }
}
