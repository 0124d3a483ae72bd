/*
 * Shows one color category in a three-column staggered grid, lets the user search it by name or
 * hex value, and switches category through a tag dialog. onCreate must build the adapter before
 * anything else, because showCategory, searchEntries and every click handler log through
 * adapter.recordEvent. The adapter holds two lists: entries, the full category, and displayList,
 * what the grid shows. showCategory replaces both lists, while searchEntries rebuilds displayList
 * from entries. The toolbar callbacks at the end route the three toolbar icons to close, search
 * and filter.
 */
package com.privetra.colors.pur.pantong;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.R;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.ErrorLogger;
import com.privetra.support.BitmapUtils;
import com.privetra.support.CategoryHost;
import com.privetra.support.FileSelectCallback;
import com.privetra.support.ListUtils;
import com.privetra.support.PantongQueryListener;
import com.privetra.support.TaggedValue;
import com.privetra.w.tagview.TagContainerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PantongActivity extends UpDownOptionActivity implements CategoryHost {

    public PantongAdapter adapter;
    public RecyclerView recyclerView;
    public SearchView searchView;

    /**
     * Rebuilds the adapter's visible list from its full entry list for the given term. An entry
     * matches when its name contains the term, ignoring case. It also matches when its value
     * equals the term, ignoring case, with a leading # added if the term lacks one. So both
     * "ff0000" and "#FF0000" match an entry valued "#FF0000".
     */
    public static void searchEntries(PantongActivity activity, String term) {
        activity.adapter.recordEvent(TrackEvent.SearchDo);
        // The gate is checked after the search event is logged, so blocked searches are still
        // counted. A blocked search shows a reward ad and leaves the list unchanged.
        if (!ProductManager.canUseFeature(732, false)) {
            PayUtil.showRewardAd();
            return;
        }
        PantongAdapter adapter = activity.adapter;
        ArrayList<Entity> list = adapter.displayList;
        list.clear();
        boolean matched = false;
        // An empty term restores the whole category and leaves matched false, so clearing the
        // search uses no trial quota.
        if (TextUtils.isEmpty(term)) {
            list.addAll(adapter.entries);
            adapter.notifyDataSetChanged();
        } else {
            String lower = term.toLowerCase();
            for (Entity colorEntry : adapter.entries) {
                boolean exist = false;
                if (colorEntry.n.toLowerCase().contains(lower)) {
                    exist = true;

                } else {
                    if (lower.startsWith("#")) {
                        if (colorEntry.getValue().equalsIgnoreCase(lower)) {
                            exist = true;
                        }
                    } else {
                        if (colorEntry.getValue().equalsIgnoreCase("#" + lower)) {
                            exist = true;
                        }
                    }
                }
                if (exist) {
                    list.add(colorEntry);
                }
            }
            adapter.notifyDataSetChanged();
            // Quota is consumed only by a search that found at least one entry; a search with no
            // hits costs nothing.
            matched = !list.isEmpty();
        }
        if (matched) {
            ProductManager.useTrialQuota(732, true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pantong);
        setToolbarTitle("\u6f58\u901a\u8272");
        recyclerView = findViewById(R.id.color_view);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter = new PantongAdapter());
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        File colorDir;
        // The last chosen category is read as a directory path; when none is stored, the default
        // pantong directory is used.
        String path = ColorPrefs.getInstance(ErrorLogger.appContext).prefs.getString("pt_last_category", null);
        if (path == null) {
            colorDir = new File(ErrorLogger.getColorDir(ErrorLogger.appContext),
                    "pantong/5_\u6f58\u901aTPG");
            path = colorDir.getAbsolutePath();
        }
        colorDir = new File(path);
        // The title is the segment after the first underscore, so "5_Name" yields "Name". A
        // directory name without an underscore has no element 1, and the indexing throws.
        String name = colorDir.getName().split("_")[1];
        ArrayList<Entity> list = ErrorLogger.readEntities(colorDir);
        // showCategory needs recyclerView and adapter already set above, since it logs through the
        // adapter and scrolls the grid.
        showCategory(name, list);

        searchView = findViewById(R.id.action_search);
        searchView.setOnQueryTextListener(new PantongQueryListener(this));
    }

    /**
     * Offers every pantong and ral category file as a tag, labelled the same way onCreate titles a
     * category. The callback receives the file list in the same order the tags were built from it.
     */
    public void onFilterClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PantongActivity.this, R.style.Dialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_colorful_filter, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        TagContainerLayout layout = dialogView.findViewById(R.id.filter_card_select_categories);
        ArrayList<File> list = new ArrayList<>();
        list.addAll(ErrorLogger.listColorFiles("pantong"));
        list.addAll(ErrorLogger.listColorFiles("ral"));
        List<TaggedValue> values = new ArrayList<>();
        for (File file : list) {
            values.add(new TaggedValue(file, file.getName().split("_")[1]));
        }
        layout.setTags(values);
        layout.setOnTagClickListener(new FileSelectCallback(list, dialog, PantongActivity.this, this));
        BitmapUtils.styleDialog(dialog);
        adapter.recordEvent(TrackEvent.Filter);
    }

    /**
     * finish only schedules the activity's end, so the adapter is still reachable for the Close
     * event right after it.
     */
    public void onFinish(View view) {
        finish();
        adapter.recordEvent(TrackEvent.Close);
    }

    public void onSearchCancel(View view) {
        this.setSearchVisible(false);
        adapter.recordEvent(TrackEvent.Cancel);
    }

    public void onSearchClicked(View view) {
        this.setSearchVisible(true);
        adapter.recordEvent(TrackEvent.Search);
    }

    /**
     * A null or empty list keeps the current entries on screen, yet the title still changes to
     * name and the grid still scrolls to the top.
     */
    public final void showCategory(String name, ArrayList<Entity> entries) {
        adapter.recordEvent(TrackEvent.SwitchCategory);
        setToolbarTitle(name);
        PantongAdapter adapter = this.adapter;
        if (!ListUtils.isEmptyCollection(entries)) {
            adapter.entries = entries;
            ArrayList<Entity> list = adapter.displayList;
            list.clear();
            list.addAll(entries);
            adapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Showing the bar focuses the search field and forces the soft keyboard up. Hiding it clears
     * the query without submitting it. The bar's visibility follows the flag either way.
     */
    public final void setSearchVisible(boolean visible) {
        if (visible) {
            searchView.requestFocus();
            if (searchView != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(
                        searchView, InputMethodManager.SHOW_FORCED);
            }
        } else {
            this.searchView.setQuery("", false);
        }
        findViewById(R.id.layout_search_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getBackIconRes() {
        return R.drawable.ic_bar_up;
    }

    @Override
    public final int getMenuIconRes() {
        return R.drawable.ic_bar_option;
    }

    @Override
    public final boolean isLeftIconHidden() {
        return false;
    }

    /**
     * Each toolbar hook forwards to the matching click handler: navigation closes, the extra icon
     * opens search and the right icon opens the category filter.
     */
    @Override
    public final boolean onNavigationClick(View view) {
        onFinish(view);
        return true;
    }

    @Override
    public final void onExtraClick(View view) {
        onSearchClicked(view);
    }

    @Override
    public final boolean onRightIconClick(View view) {
        onFilterClicked(view);
        return true;
    }
}
