/*
 * Shows recommended images in a two-column staggered grid and lets the user view their palettes,
 * pick a category or add a custom image. onCreate takes the data from a JSON cache in preferences
 * when it is less than a week old; otherwise it asks the server, and RecImageCallback handles the
 * reply. Adding an image is a two-step result chain: the picked image returns under 10010 and goes
 * to CustomPaletteActivity, which returns under 10020 with an entity that is added in the
 * background. The toolbar icons route to the adapter's palette toggle and to that add flow.
 */
package com.privetra.colors.more.rec;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.more.MoEntityRecCustom;
import com.privetra.colors.more.rec.custom.CustomPaletteActivity;
import com.privetra.colors.more.rec.server.ColorsRecImageParam;
import com.privetra.colors.more.rec.server.ColorsRecImageResult;
import com.privetra.money.pay.PayUtil;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.ErrorLogger;
import com.privetra.support.BitmapUtils;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.ConfigValue;
import com.privetra.support.CallbackTask;
import com.privetra.support.CategoryPickListener;
import com.privetra.support.EventBuilder;
import com.privetra.support.BytesUtils;
import com.privetra.support.OptionActivityCallback;
import com.privetra.support.QualityMenuListener;
import com.privetra.support.RecScrollListener;
import com.privetra.support.NetworkHelper;
import com.privetra.support.RectImageLoader;
import com.privetra.support.ServerConfig;
import com.privetra.support.TaggedValue;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.TimeUtils;
import com.privetra.rx.AsyncRunner;
import com.privetra.w.tagview.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * recommendation images. Display the bars and offer their palettes
 */
public class RecImageActivity extends UpDownOptionActivity implements OptionActivityCallback {
    public static final int defaultFlag = 0;
    public RecyclerView    recyclerView;
    public RectImageAdapter adapter;

    @Override
    public final boolean isLeftIconHidden() { return false; }

    @Override
    public final boolean isRightIconHidden() { return false; }

    @Override
    public final int getBackIconRes() { return R.drawable.ic_bar_option; }

    @Override
    public final int getColorIconRes() { return R.drawable.ic_bar_nav; }

    @Override
    public final void onColorIconClick() {
        // Adds a custom image: the picked image returns as 10010 and goes on to
        // CustomPaletteActivity.
        ColorsAppUtil.requestStoragePermission(this, 10010);
    }

    @Override
    public final boolean onRightIconClick(View view) {
        // The event is logged before the toggle, so it is recorded even when the feature gate
        // inside togglePaletteMode refuses.
        adapter.trackEvent(TrackEvent.Toggle);
        adapter.togglePaletteMode();
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or edit returns no Intent, and both request codes end here in that
        // case.
        if (data == null) {
            return;
        }

        if (10020 == requestCode) {
            // The edited entity comes back as a Serializable extra under "data".
            MoEntityRecCustom entity = (MoEntityRecCustom) data.getSerializableExtra("data");
            if (entity == null) {
                return;
            }

            final RectImageAdapter adapter = this.adapter;
            final TaskDispatcher dispatcher = new TaskDispatcher(14, this);
            // The list is created on demand so that the background add has a list to work on even
            // before any data has loaded.
            if (adapter.entries == null) {
                adapter.entries = new ArrayList<>();
            }
            // The entity, the adapter and a dispatcher for this activity go to AsyncRunner, so the
            // add does not run inline here.
            AsyncRunner.executeAsync(new CallbackDispatcher(14, entity), new CallbackTask(22, adapter, dispatcher), null);
        } else if (10010 == requestCode) {
            // Null when no usable image came back from the picker.
            final Uri uri = BytesUtils.getResultUri(resultCode, data);
            if (uri == null) {
                return;
            }

            Intent cropIntent = new Intent(this, CustomPaletteActivity.class);
            // The picked Uri goes under "key_data"; the result comes back under 10020, which the
            // branch above handles.
            cropIntent.putExtra("key_data", uri);
            startActivityForResult(cropIntent, 10020);
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_list);
        setTitle(R.string.rec_image_title);
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new RectImageAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // try the cache first
        final String string = ColorPrefs.getInstance(this).prefs.getString("last_fetch_rec_images", null);
        final ColorsRecImageResult result = EventBuilder.gson.fromJson(string, ColorsRecImageResult.class);
        // The cache is used only while its save time plus one week is still in the future; for
        // example, a cache saved 3 days ago is used and one saved 8 days ago is not.
        if (result != null && result.time + TimeUtils.WEEK_MS > System.currentTimeMillis()) {
            // <li> load with the cache
            final RectImageAdapter adapter = this.adapter;
            adapter.result = result;

            AsyncRunner.executeAsync(new RectImageLoader(adapter), new RectImageLoader(adapter), null);

            final List<String> category = this.adapter.result.getTitles();
            // Clamps the saved category index to the last title; for example, a saved 5 with 3
            // titles logs the title at index 2. This assumes at least one title.
            String med = "Category_Initial_" + category.get(Math.min(ColorPrefs.getInstance(this).prefs
                    .getInt("rec_image_last_category", 0), category.size() - 1));
            AnalyticsHelper.logEvent(ErrorLogger.appContext, "rec_image_page", med);
        } else {
            // <li> load from the server
            final ColorsRecImageParam param = new ColorsRecImageParam();
            final RecImageCallback callback = new RecImageCallback(this, this);
            final String url = ServerConfig.current.baseUrl() + "rec/images";
            // The reply goes to RecImageCallback, which reports errors and missing data with
            // toasts.
            NetworkHelper.requestLast(this, url, 2223, param, ConfigValue.newActionConfig(this, false, callback));
        }
        recyclerView.addOnScrollListener(new RecScrollListener(this));

        applyBarColor();

        setupToolbar();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // track the exit state
        final RectImageAdapter adapter = this.adapter;
        // Logged on every stop, including when the app goes to the background, and records whether
        // palettes were showing at that moment.
        adapter.trackEvent(adapter.showingPalettes ? TrackEvent.ExitShowValue : TrackEvent.ExitHideValue);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onNavigationClick(View navView) {
        finish();
        return false;
    }

    @Override
    public final void finish() {
        super.finish();
    }

    @Override
    public final void onExtraClick(View view) {
        // The category dialog opens only when PayUtil lets the feature be used.
        if (!PayUtil.tryUseFeature(693)) {
            return;
        }

        adapter.trackEvent(TrackEvent.Category1);
        // Relies on adapter.result having been filled by the cache or server path.
        List<String> categories = adapter.result.getTitles();
        QualityMenuListener listener = new QualityMenuListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PreviewDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_tags, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        final TagContainerLayout mTagContainerLayout = (TagContainerLayout) dialogView.findViewById(R.id.tag_container);

        ArrayList<TaggedValue> tags = new ArrayList<>();
        for (String category : categories) {
            // indexOf returns the first match, so duplicate titles share one index; for example,
            // titles A, B, A get 0, 1, 0.
            tags.add(new TaggedValue(Integer.valueOf(categories.indexOf(category)), category));
        }
        mTagContainerLayout.setTags(tags);
        // A tag click goes to CategoryPickListener together with the dialog and the full title
        // list.
        mTagContainerLayout.setOnTagClickListener(new CategoryPickListener(dialog, listener, categories));
        BitmapUtils.styleDialog(dialog);
    }
}
