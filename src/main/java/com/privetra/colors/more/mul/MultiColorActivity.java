/*
 * Shows multi-colour palettes as cards in a two-column staggered grid and routes toolbar clicks
 * either to the adapter or to tag dialogs. onCreate builds the adapter and starts the first
 * asynchronous load. Every click handler and onStop use the adapter without a null check, so they
 * depend on onCreate having run. Only onActivityResult guards against a missing adapter. A palette
 * saved in the editor adds its name to names and is handed to a pair of CallbackTasks. updateItems
 * swaps in a whole new list and jumps back to the top.
 */
package com.privetra.colors.more.mul;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privetra.account.AppHelper;
import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.R;
import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.support.ErrorLogger;
import com.privetra.support.CallbackTask;
import com.privetra.support.Listener3;
import com.privetra.support.MultiColorCallbacks;
import com.privetra.support.MultiColorScrollListener;
import com.privetra.support.TaskDispatcher;
import com.privetra.rx.AsyncRunner;

import java.util.ArrayList;
import java.util.List;

public class MultiColorActivity extends UpDownOptionActivity implements Listener3
{
    public static final int DEFAULT_FLAG;
    
    static {
        DEFAULT_FLAG = 0;
    }
    
    /**
     * Starts empty, is passed to each editor launch, and gains one name per successful editor
     * result with no duplicate check.
     */
    public final ArrayList<String> names;
    /**
     * Null until onCreate runs.
     */
    public MultiColorAdapter adapter;
    
    public MultiColorActivity() {
        this.names = new ArrayList();
    }
    
    @Override
    public final void finish() {
        super.finish();
    }
    
    @Override
    public final int getColorIconRes() {
        return R.drawable.ic_bar_nav;
    }
    
    @Override
    public final int getBackIconRes() {
        return R.drawable.ic_bar_option;
    }
    
    @Override
    public final int getCloseIconRes() {
        return R.drawable.ic_bar_option;
    }
    
    @Override
    public final int getMenuIconRes() {
        return R.drawable.ic_bar_add;
    }
    
    @Override
    public final boolean isRightIconHidden() {
        return false;
    }
    
    @Override
    public final boolean isLeftIconHidden() {
        // Hidden whenever there are no "color" groups, which are the groups onExtraClick shows.
        return ErrorLogger.getColorGroups("color") == null;
    }
    
    @Override
    public final boolean isExtraIconHidden() {
        return ErrorLogger.getColorGroups("type") == null;
    }
    
    @Override
    public final void onColorIconClick() {
        // The Toggle event is logged before the switch, so it is logged even when the adapter's
        // feature check refuses the switch.
        this.adapter.trackEvent(200);
        this.adapter.toggleEditMode();
    }
    
    @Override
    public final boolean onNavigationClick(final View view) {
        this.finish();
        return false;
    }
    
    @Override
    public final void onExtraClick(final View view) {
        this.adapter.trackEvent(720);
        // Logs Category1 and offers the "color" groups, with callback mode 3 handling the choice.
        AppHelper.showTagDialog(this, (ArrayList) ErrorLogger.getColorGroups("color"), new MultiColorCallbacks(this, 3));
    }
    
    @Override
    public final void onCloseIconClick() {
        this.adapter.trackEvent(730);
        // Logs Category2 and offers the "type" groups, with callback mode 2 handling the choice.
        AppHelper.showTagDialog(this, (ArrayList) ErrorLogger.getColorGroups("type"), new MultiColorCallbacks(this, 2));
    }
    
    @Override
    public final boolean onRightIconClick(final View view) {
        this.adapter.trackEvent(180);
        // Request code 2001 is the only code onActivityResult accepts.
        CreateActivity.startEditor(this, 2001, false, this.names, null);
        return true;
    }
    
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // A result can arrive before onCreate has created the adapter, and it is then dropped.
        if (this.adapter == null) {
            return;
        }
        // -1 is Activity.RESULT_OK. Only a completed result from the editor started in
        // onRightIconClick is handled.
        if (intent != null && resultCode == -1 && requestCode == 2001) {
            // The "out" extra is cast to CreateInOut and kept as a MoEntity, and a missing extra
            // ends the handling here.
            final MoEntity moEntity = (CreateInOut)intent.getSerializableExtra("out");
            if (moEntity == null) {
                return;
            }
            this.names.add(moEntity.name);
            final MultiColorAdapter adapter = this.adapter;
            final TaskDispatcher dispatcher = new TaskDispatcher(12, this);
            // Makes sure items is non-null before the adapter is given to the background tasks.
            if (adapter.items == null) {
                adapter.items = new ArrayList<>();
            }
            // The first task gets the adapter and the new entity, and the second gets the adapter
            // and a dispatcher bound to this activity.
            AsyncRunner.executeAsync(new CallbackTask(17, adapter, moEntity), new CallbackTask(18, adapter, dispatcher), null);
        }
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        // Window features must be requested before content is set, and 9 is
        // Window.FEATURE_ACTION_BAR_OVERLAY.
        this.getWindow().requestFeature(9);
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_recycler_list);
        this.setTitle(R.string.multi_color);
        final RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.data_list);
        // Two spans with orientation 1, which is vertical, so cards fill two columns and scroll
        // down.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)new StaggeredGridLayoutManager(2, 1));
        recyclerView.setAdapter((RecyclerView.Adapter)(this.adapter = new MultiColorAdapter(recyclerView)));
        // Lets the adapter call back into this activity through Listener3.
        this.adapter.listener = this;
        recyclerView.setItemAnimator((RecyclerView.ItemAnimator)new DefaultItemAnimator());
        // The initial load runs through MultiColorCallbacks modes 0 and 1.
        AsyncRunner.executeAsync(new MultiColorCallbacks(this, 0), new MultiColorCallbacks(this, 1), null);
        recyclerView.addOnScrollListener(new MultiColorScrollListener(this));
        this.applyBarColor();
        this.setupToolbar();
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        final MultiColorAdapter adapter = this.adapter;
        // Logs ExitShowValue (151) if the page is left in edit mode and ExitHideValue (152)
        // otherwise.
        adapter.trackEvent(adapter.editMode ? 151 : 152);
    }
    
    /**
     * The adapter keeps the given list itself rather than a copy, rebinds every card and scrolls
     * to the first one.
     */
    public static void updateItems(final MultiColorActivity multiColorActivity, final List list) {
        final MultiColorAdapter adapter = multiColorActivity.adapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
        ((RecyclerView)multiColorActivity.findViewById(R.id.data_list)).scrollToPosition(0);
    }
}
