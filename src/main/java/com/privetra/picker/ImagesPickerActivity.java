/*
 * Shows images in a drag-selectable grid, lets the user switch folders through a popup anchored to
 * the action bar, and returns the chosen images as the activity result. When storage can be read,
 * onCreate defers grid setup to a TaskRunner that carries the saved state. Otherwise it shows a
 * clickable no-permission message. setupPicker starts or restarts the image loader, builds the
 * adapter, and restores the positions that onSaveInstanceState stored under "selected_indices".
 * submitSelection gathers the selections kept per folder key and puts their URIs into the result
 * intent's data and ClipData. It then records the last image and its folder in shared preferences.
 */
package com.privetra.picker;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;

import com.privetra.activity.AlphaOptionActivity;
import com.privetra.support.Action2;
import com.privetra.support.ClickDispatcher2;
import com.privetra.support.ColorListAdapter;
import com.privetra.support.ConditionChecker;
import com.privetra.support.DisplayUtils;
import com.privetra.support.DragScrollTouchListener;
import com.privetra.support.FileUtil;
import com.privetra.support.GradientRelativeLayout;
import com.privetra.support.ImageItem;
import com.privetra.support.ImageLoaderCallbacks;
import com.privetra.support.ListUtils;
import com.privetra.support.Marker5;
import com.privetra.support.MediaFolder;
import com.privetra.support.MediaItem;
import com.privetra.support.MultiCallback2;
import com.privetra.support.PickerActivityHook;
import com.privetra.support.PickerItemClickListener;
import com.privetra.support.PrefsHolder;
import com.privetra.support.ScrollHideListener;
import com.privetra.support.ScrollbarUpdater;
import com.privetra.support.TaskRunner;
import com.privetra.support.TextScanner;
import com.privetra.support.Toaster;
import com.privetra.picker.entity.BatchPreviewBundle;
import com.privetra.rxpermission.PermissionChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ImagesPickerActivity extends AlphaOptionActivity implements Action2, Marker5, View.OnClickListener
{
    /**
     * Set to 0 once, in the static block at the end of the class.
     */
    public static final int DEFAULT_FLAGS;
    /**
     * Grid of image cells; it also supplies the maximum selection count, drag-select flag and
     * column count that setupPicker passes on.
     */
    public DragSelectRecyclerView recyclerView;
    /**
     * Null until setupPicker runs, so onBackPressed and onSaveInstanceState check it before
     * touching the selection.
     */
    public ImagePickerAdapter adapter;
    /**
     * Folder switch view looked up in onCreate; onClick handles clicks carrying the same id.
     */
    public View dirSwitchView;
    /**
     * Created on the first folder-switch click and reused afterwards; onPause dismisses it if it
     * is showing.
     */
    public ListPopupWindow dirPopupWindow;
    /**
     * Folders listed in the switch popup; the popup's adapter and item listener get the list this
     * field holds when the popup is first built.
     */
    public List dirs;
    /**
     * Read by onPrepareOptionsMenu to show or hide the right-hand toolbar icon.
     */
    public boolean showMenuItem;

    public ImagesPickerActivity()
    {
        // The hook is built with this activity as its argument; this class keeps no reference to
        // it.
        new PickerActivityHook(this);
    }

    @Override
    public final boolean onNavigationClick(View view)
    {
        boolean consumed;
        // Closes the picker with no enter animation and a slide out to the right, and reports the
        // click as consumed.
        finish();
        overridePendingTransition(R.anim.anim_none, R.anim.push_right_out);
        consumed = true;
        return consumed;
    }

    /**
     * Does not call super. If anything is selected, the selection is cleared first and true goes
     * to handleBackPress; otherwise false does.
     */
    @Override
    public final void onBackPressed()
    {
        ImagePickerAdapter currentAdapter;
        boolean selectionsCleared;
        currentAdapter = this.adapter;
        selectionsCleared = false;
        if (currentAdapter == null)
        {
            handleBackPress(selectionsCleared);
            return;
        }
        else
        {
            boolean selectionsExist;
            selectionsExist = currentAdapter.selectedPositions.size() > 0;
            if (selectionsExist)
            {
                // selectionsByKey is cleared as well, so picks stored under other folder keys are
                // dropped along with the current ones.
                currentAdapter.selectionsByKey.clear();
                currentAdapter.selectedPositions.clear();
                currentAdapter.notifyDataSetChanged();
                currentAdapter.onSelectionChanged();
                selectionsCleared = true;
            }
            handleBackPress(selectionsCleared);
        }
    }

    @Override
    public void onClick(View view)
    {
        ListPopupWindow listPopupWindow;
        ColorListAdapter adapter;
        View targetView;
        List folders;
        // Only the folder switch id is handled; clicks on any other view have no effect.
        switch (view.getId())
        {
            case R.id.action_dir_switch:
                logAction("DirSwitch", false);
                // The popup is anchored to the action bar, not to the switch view that was
                // clicked.
                targetView = findViewById(R.id.action_bar);
                folders = this.dirs;
                listPopupWindow = this.dirPopupWindow;
                if (listPopupWindow == null)
                {
                    adapter = new ColorListAdapter(folders);
                    listPopupWindow = new ListPopupWindow(this);
                    // At most six rows are shown before the list scrolls
                    int viewHeight = (adapter.getCount() >= 6 ? 6 : adapter.getCount())
                            * DisplayUtils.dpToPx(80);
                    // Example: three folders give a height of 3 × dpToPx(80), and ten folders are
                    // capped at 6 × dpToPx(80).
                    listPopupWindow.setHeight(viewHeight);
                    // -1 is MATCH_PARENT, so the list spans the full width.
                    listPopupWindow.setWidth(-1);
                    listPopupWindow.setAnchorView(targetView);
                    listPopupWindow.setAdapter(adapter);
                    listPopupWindow.setModal(true);
                    // 80 equals Gravity.BOTTOM.
                    listPopupWindow.setDropDownGravity(80);
                    int backgroundColor = getResources().getColor(R.color.picker_background);
                    Drawable background = new ColorDrawable(backgroundColor);
                    listPopupWindow.setBackgroundDrawable(background);
                    // Item clicks go to a listener that holds the activity, the popup and the same
                    // folder list.
                    listPopupWindow.setOnItemClickListener(new PickerItemClickListener(this,
                            listPopupWindow, folders));
                    this.dirPopupWindow = listPopupWindow;
                }
                // Each click toggles the popup. Any exception from show or dismiss is caught and
                // ignored.
                try
                {
                    if (listPopupWindow.isShowing())
                    {
                        listPopupWindow.dismiss();
                    }
                    else
                    {
                        listPopupWindow.show();
                    }
                }
                catch (Exception e)
                {

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_picker);
        recyclerView = findViewById(R.id.picker_container_for_recycler_view);
        // The title is built from the pick_type_key extra and is also logged.
        String title = buildTitle();
        logAction(title, false);
        setToolbarTitle(title);
        // Without read permission, the grid is not set up here, and the empty-state view becomes a
        // clickable permission message instead.
        if (PermissionChecker.hasReadStoragePermission(this))
        {
            int row = 0;
            TaskRunner task = new TaskRunner(15, this, savedInstanceState);
            // Setup goes through runDelayed with a TaskRunner that carries the saved state,
            // instead of running inline.
            runDelayed(row, task);
        }
        else
        {
            TextView noImagesView = (TextView) findViewById(R.id.no_images_view);
            noImagesView.setVisibility(View.VISIBLE);
            View.OnClickListener listener =
                    new ClickDispatcher2(18, this);
            noImagesView.setOnClickListener(listener);
            noImagesView.setText(R.string.picker_no_permission);
        }
        View dirSwitch = findViewById(R.id.action_dir_switch);
        this.dirSwitchView = dirSwitch;
        View fastScrollHandle = findViewById(R.id.fast_scroll_handle);
        // The handle is positioned by ScrollbarUpdater with a 30 dp value. The same updater runs
        // on every scroll through ScrollHideListener and once more through post.
        ScrollbarUpdater scrollbarUpdater = new ScrollbarUpdater(recyclerView,
                DisplayUtils.dpToPx(30), fastScrollHandle);
        ScrollHideListener scrollHideListener = new ScrollHideListener(
                fastScrollHandle, scrollbarUpdater);
        recyclerView.addOnScrollListener(scrollHideListener);
        DragScrollTouchListener dragScrollTouchListener = new DragScrollTouchListener(recyclerView,
                fastScrollHandle);
        fastScrollHandle.setOnTouchListener(dragScrollTouchListener);
        // post queues the first update on the view's message queue, so it runs after onCreate
        // returns rather than during it.
        recyclerView.post(scrollbarUpdater);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Dismissing here keeps the popup from staying on screen over a paused window.
        ListPopupWindow listPopupWindow = this.dirPopupWindow;
        if ((listPopupWindow != null) && (listPopupWindow.isShowing()))
        {
            this.dirPopupWindow.dismiss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        int visibility;
        View menuView = this.rightIcon;
        if (showMenuItem)
        {
            // 0 and 8 are View.VISIBLE and View.GONE.
            visibility = 0;
        }
        else
        {
            visibility = 8;
        }
        menuView.setVisibility(visibility);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        ArrayList selectedPositions;
        // Only positions in the current grid are saved, not the per-folder selectionsByKey map.
        // With no adapter yet, nothing is written, and setupPicker later restores nothing.
        if (this.adapter != null)
        {
            selectedPositions = this.adapter.selectedPositions;
            savedInstanceState.putSerializable("selected_indices", selectedPositions);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
    }

    public final void setupPicker(Bundle savedInstanceState)
    {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content_bg);
        // The gradient layout is attached over the content background, and both are handed to the
        // loader callback.
        GradientRelativeLayout gradientRelativeLayout = GradientRelativeLayout.attach(viewGroup);
        MultiCallback2 callback = new MultiCallback2(0, this, viewGroup, gradientRelativeLayout);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // The loader id is fixed. An existing loader is restarted, which forces a fresh load,
        // because initLoader would reuse that loader and its data.
        boolean loaderMissing = ((Loader) (loaderManager.getLoader(102456))) == null;
        if (loaderMissing)
        {
            Bundle arg = new Bundle();
            ImageLoaderCallbacks callbacks = new ImageLoaderCallbacks(this, callback);
            loaderManager.initLoader(102456, arg, callbacks);
        } else
        {
            Bundle arg = new Bundle();
            ImageLoaderCallbacks callbacks = new ImageLoaderCallbacks(this, callback);
            loaderManager.restartLoader(102456, arg, callbacks);
        }
        // Both flags default to false when the caller omits them.
        boolean showName = getIntent().getBooleanExtra("show_name", false);
        boolean showSize = getIntent().getBooleanExtra("show_size", false);

        int maxSelectCount = recyclerView.getMaxSelectCount();
        // The activity is passed in three roles; the maximum count and the drag-select flag come
        // from the grid view.
        ImagePickerAdapter pickerAdapter = new ImagePickerAdapter(this, this, this,
                maxSelectCount, recyclerView.dragSelectEnabled);
        adapter = pickerAdapter;
        ArrayList selectedIndices = null;
        // Positions are restored only when the saved state holds them, and the saved list replaces
        // whatever the new adapter holds.
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("selected_indices")))
        {
            selectedIndices = (ArrayList) savedInstanceState.getSerializable("selected_indices");
            ArrayList adapterIndices = pickerAdapter.selectedPositions;
            adapterIndices.clear();
            // onSelectionChanged runs whenever a non-null list is restored, even an empty one.
            if (selectedIndices != null)
            {
                if (!selectedIndices.isEmpty())
                {
                    adapterIndices.addAll(selectedIndices);
                }
                pickerAdapter.onSelectionChanged();
            }
        }
        // The show_name extra drives showSubtitle, and show_size drives showTitle.
        adapter.showSubtitle = showName;
        adapter.showTitle = showSize;
        DragSelectRecyclerView recyclerView = this.recyclerView;
        int columnCount = recyclerView.getColumnCount();
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        recyclerView.setLayoutManager(layoutManager);
        DragSelectRecyclerView recyclerView3 = this.recyclerView;
        ImagePickerAdapter imagePickerAdapter = this.adapter;
        recyclerView3.setAdapter(imagePickerAdapter);
        ImagePickerAdapter imagePickerAdapter3 = this.adapter;
        // The animator keeps a reference to this adapter.
        SelectItemAnimator selectItemAnimator = new SelectItemAnimator(imagePickerAdapter3);
        this.recyclerView.setItemAnimator(selectItemAnimator);
        View noImagesView = findViewById(R.id.no_images_view);
        // Setup hides the empty-state view that onCreate may have shown.
        noImagesView.setVisibility(View.GONE);
    }

    public final String buildTitle()
    {
        // A missing extra means type 0. That type, like 2, 5, 25 and any value above 26, has no
        // case and yields an empty type name.
        int pickType = getIntent().getIntExtra("pick_type_key", 0);
        String typeName;
        switch (pickType) {
            case 1:
                typeName = getString(R.string.picker_type_background);
                break;
            case 3:
                typeName = getString(R.string.picker_type_avatar);
                break;
            case 4:
                typeName = getString(R.string.picker_type_sticker);
                break;
            case 6:
                typeName = getString(R.string.picker_type_wallpaper);
                break;
            case 7:
                typeName = getString(R.string.picker_type_frame);
                break;
            // Types 8 and 10 share the cover label; 11 and 13, and 12 and 16, are paired the same
            // way.
            case 8:
            case 10:
                typeName = getString(R.string.picker_type_cover);
                break;
            case 9:
                typeName = getString(R.string.picker_type_icon);
                break;
            case 11:
            case 13:
                typeName = getString(R.string.picker_type_screenshot);
                break;
            case 12:
            case 16:
                typeName = getString(R.string.picker_type_puzzle);
                break;
            case 14:
                typeName = getString(R.string.picker_type_watermark);
                break;
            case 15:
                typeName = getString(R.string.picker_type_palette);
                break;
            case 17:
                typeName = getString(R.string.picker_type_photo);
                break;
            case 18:
                typeName = getString(R.string.picker_type_material);
                break;
            // Types 19 to 24 use fixed literals instead of string resources, so their text does
            // not change with the locale.
            case 19:
                typeName = "\u5370\u7a3f";
                break;
            case 20:
                typeName = "\u5408\u5e76";
                break;
            case 21:
                typeName = "\u96c6\u5b57";
                break;
            case 22:
                typeName = "\u8096\u5f62\u5370";
                break;
            case 23:
                typeName = "\u5370\u7ae0";
                break;
            case 24:
                typeName = "\u62a0\u56fe";
                break;
            case 26:
                typeName = getString(R.string.picker_type_cutout);
                break;
            default:
                typeName = "";
                break;
        }

        // The type name fills the placeholder in picker_title, and an empty name is formatted the
        // same way.
        String titleFormat = getString(R.string.picker_title);
        return String.format(titleFormat, typeName);
    }

    /**
     * The folder name can go into the title only when the bar's title view exists, which
     * OptionActivity sets up only when there is an action bar.
     */
    public final boolean showsDirInTitle()
    {
        return titleView != null;
    }

    public boolean isMultiSelectMode()
    {
        Intent intent = getIntent();
        int pickMode = 0;
        if (intent != null && intent.hasExtra("pick_mode_key")) {
            pickMode = intent.getIntExtra("pick_mode_key", 0);
        }
        // Value 2 marks multi-select. Mode 3 gives 3 & 2 = 2 and returns true, while mode 1 gives
        // 0 and returns false. An absent intent or extra counts as 0.
        return (pickMode & 2) != 0;
    }

    @Override
    public boolean onRightIconClick(View view)
    {
        // The right toolbar icon confirms the selection; returning true marks the click as
        // handled.
        submitSelection();
        return true;
    }

    public final void submitSelection()
    {
        // Precondition: setupPicker has already created the adapter.
        ImagePickerAdapter pickerAdapter = this.adapter;
        String currentKey = pickerAdapter.currentKey;
        Integer[] selectedPositions = pickerAdapter.getSelectedItems();
        ArrayList items = pickerAdapter.items;
        LinkedHashMap selectionsByKey = pickerAdapter.selectionsByKey;
        // The on-screen selection of the current folder is stored under its key first, so
        // flattenValues sees it together with picks made in other folders.
        ImagePickerAdapter.putSelection(currentKey, selectedPositions, items, selectionsByKey);
        ArrayList values = ImagePickerAdapter.flattenValues(selectionsByKey);
        // With nothing selected, no result is set and the activity just finishes.
        if (!ListUtils.isEmptyCollection(values)) {
            String firstUri = ((ImageItem) values.get(0)).uri;
            Uri uri = Uri.parse(firstUri);
            // The launching intent itself is reused as the result intent.
            Intent intent = this.getIntent();
            // ClipData.newUri already holds the first URI as its item. The loop below then adds
            // each other kept URI.
            ClipData clipData = ClipData.newUri(getContentResolver(), "drag list selected", uri);
            intent.setData(uri);
            int selectedCount = values.size();
            ArrayList uriList = new ArrayList();

            for (int index = 0; index < selectedCount; ++index) {
                ImageItem selectedImage = (ImageItem) values.get(index);
                Uri itemUri = Uri.parse(selectedImage.uri);
                String itemPath = itemUri.getPath();
                // Items whose URI has an empty path are skipped, getting no bundle and no ClipData
                // item.
                if (FileUtil.isNonEmptyPath(itemPath)) {
                    BatchPreviewBundle batchPreviewBundle =
                            new BatchPreviewBundle(itemUri, uriList.size());
                    uriList.add(batchPreviewBundle);
                    // Index 0 is left out because newUri already holds the first URI.
                    if (index > 0) {
                        ClipData.Item item = new ClipData.Item(itemUri);
                        clipData.addItem(item);
                    }
                }
            }

            // Continuing the example, 3 − 2 = 1 skipped item is reported in a long toast.
            int skippedCount = selectedCount - uriList.size();
            if (skippedCount > 0) {
                String message = String.format(getString(R.string.picker_skipped), Integer.valueOf(skippedCount));
                Toaster.showLongToast(message);
            }

            intent.setClipData(clipData);
            // -1 is RESULT_OK.
            this.setResult(-1, intent);
            // The last picked item decides which image path and folder key are remembered in
            // shared preferences.
            ImageItem lastSelected = (ImageItem) values.get(selectedCount - 1);
            if (lastSelected != null) {
                String uriString = lastSelected.uri;
                String lastPath = Uri.parse(uriString).getPath();
                SharedPreferences sharedPreferences = (SharedPreferences) PrefsHolder.getInstance(this).prefs;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("last_selected_image", lastPath).apply();
                String dirName = lastSelected.key;
                SharedPreferences sharedPreferences2 = (SharedPreferences) PrefsHolder.getInstance(this).prefs;
                sharedPreferences2.edit().putString("last_selected_dir", dirName).apply();
            }
        }

        // finish runs on both the empty and the non-empty path.
        finish();
    }

    /**
     * Removes, in place, each item of the folder's list that fails the EXIF check chosen by
     * checker.kind. Null items stay in the list. A null folder or an empty list is left as it is.
     */
    public static void filterByExifTag(MediaFolder folder, ConditionChecker checker)
    {
        ArrayList items;

        if (folder == null) return;
        items = folder.items;
        if (ListUtils.isEmptyCollection(items)) return;
        Iterator iterator = items.iterator();
        while (iterator.hasNext())
        {
            MediaItem mediaItem = (MediaItem) iterator.next();
            if (mediaItem == null)
            {
                continue;
            }
            // Below API 24, the Model tag is read instead of ImageDescription.
            String tag = "ImageDescription";
            int kind = checker.kind;
            String path = mediaItem.path;
            boolean checkPass = true;
            switch (kind)
            {
                // Kind 11 keeps an item only when its path is non-empty and the tag value contains
                // Pro but neither Sta nor Ava. Example: ProX is kept, while ProSta is removed.
                case 11:
                    if (!TextUtils.isEmpty(path))
                    {
                        try
                        {
                            ExifInterface exifInterface;
                            if (Build.VERSION.SDK_INT < 24)
                            { tag = "Model"; }
                            exifInterface = new ExifInterface(path);
                            String model = exifInterface.getAttribute(tag);
                            boolean isModelValid = !TextUtils.isEmpty(model);
                            if (isModelValid)
                            {
                                int proIndex = model.indexOf("Pro");
                                if (proIndex >= 0)
                                {
                                    int staIndex = model.indexOf("Sta");
                                    if (staIndex < 0)
                                    {
                                        int avaIndex = model.indexOf("Ava");
                                        if (avaIndex < 0)
                                        {
                                            // Leaves the switch with checkPass still true.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    // Reached for an empty path, an exception while reading, an empty tag, or any
                    // value that fails the text test.
                    checkPass = false;
                    break;
                default:
                    // Every other kind keeps an item when the tag value has non-empty text after
                    // Sts. The text runs up to the index findTerminator returns, or to the end
                    // when that index is negative. Example: Sts42 with no terminator gives 42, so
                    // the item is kept.
                    String standardCode = null;
                    try
                    {
                        String model1;
                        if (Build.VERSION.SDK_INT < 24) { tag = "Model";}
                        ExifInterface exifInterface = new ExifInterface(path);
                        model1 = exifInterface.getAttribute(tag);
                        if (TextUtils.isEmpty(model1))
                        { standardCode = ""; }
                        else
                        {
                            int stsIndex = model1.indexOf("Sts");
                            if (stsIndex >= 0)
                            {
                                int spaceIndex = TextScanner.findTerminator(stsIndex, model1);
                                if (spaceIndex < 0)
                                { standardCode = model1.substring(stsIndex + 3); }
                                else
                                { standardCode = model1.substring( stsIndex + 3, spaceIndex); }
                            }
                        }
                    }
                    catch (IOException e)
                    {
                        // A file that cannot be read counts as having no code.
                        standardCode = null;
                    }

                    // A value without Sts leaves standardCode null, which also removes the item.
                    checkPass = !TextUtils.isEmpty(standardCode);
                    break;
            }
            if (!checkPass)
            {
                // Removing through the iterator keeps the traversal valid while the list shrinks.
                iterator.remove();
            }
        }
    }

    static {
        // DEFAULT_FLAGS gets its only value here.
        DEFAULT_FLAGS = 0;
    }

}
