/*
 * Lets the user pick colors from an image passed in by Uri and build a palette from them. onCreate
 * loads a scaled bitmap, finishing at once if that fails, and wires it into the ColorPickerView.
 * It also starts palette generation and sets up the history list of picked colors. The picker
 * reports back through the ChangeListener and IntegerListener methods. Each button handler gathers
 * the colors from palette_layout plus the history through HistoryLayoutUtil.combineItems, logs an
 * analytics event, and then copies, saves, collects, mixes or builds a gradient from that list.
 */
package com.privetra.colors.image;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.activity.AlphaActivity;
import com.privetra.colorpicker.ColorPickerView;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.mine.CDE;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.rx.AsyncRunner;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.BitmapUtils;
import com.privetra.support.ChangeListener;
import com.privetra.support.ClickAction;
import com.privetra.support.ColorCollection;
import com.privetra.support.DialogClickListener7;
import com.privetra.support.DisplayUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.HistoryLayoutUtil;
import com.privetra.support.ImageUtils;
import com.privetra.support.IntegerListener;
import com.privetra.support.ListUtils;
import com.privetra.support.BytesUtils;
import com.privetra.support.PaletteActionListener;
import com.privetra.support.PaletteActionRunnable;
import com.privetra.support.PaletteHelper;
import com.privetra.support.PaletteLayoutUpdater;
import com.privetra.support.ColorPaletteCallback;

import java.util.ArrayList;

public class ColorPaletteActivity extends AlphaActivity implements ChangeListener, IntegerListener {

    public static final int FLAGS = 0;
    /**
     * Both fields are set in onCreate and stay null when onCreate finishes early because there is
     * no bitmap.
     */
    public ColorPickerView colorPicker;
    public HistoryColorAdapter historyAdapter;

    @Override
    public final void onVisibilityChanged(int position, boolean isVisible) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // The image arrives as a Uri under key_data; onCollect reads the same extra later to
        // compare it against saved entries.
        Uri imageUri = intent.getParcelableExtra("key_data");
        Bitmap bitmap = null;
        // The bitmap is scaled to the shorter screen side. Any failure while loading is swallowed
        // and leaves bitmap null, which the validity check below turns into finish().
        try {
            int sizeScale = 1;
            int size = Math.min(DisplayUtils.screenWidth, DisplayUtils.screenHeight);
            bitmap = BitmapUtils.loadScaledBitmap(this, size, imageUri, sizeScale);
        } catch (Exception ignored) {
        }
        boolean hasBitmap = ImageUtils.isValid(bitmap);
        if (!hasBitmap) {
            finish();
            return;
        }

        // The aspect ratio is width over height, cast before dividing so a 1200x800 image gives
        // 1.5 rather than the integer 1; the layout updater below receives it.
        float scale = (float) bitmap.getWidth() / bitmap.getHeight();

        setContentView(R.layout.activity_color_palette);

        colorPicker = (ColorPickerView) findViewById(R.id.view_painter);

        ColorsAppUtil.setupColorPicker(this, this, bitmap, colorPicker);

        AsyncRunner.runOnMainDelayed(new PaletteActionRunnable(this, 3), 500L);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_history_colors);
        historyAdapter = HistoryLayoutUtil.setupAdapter(recyclerView, this);

        PaletteHelper.generatePalette(bitmap, new ColorPaletteCallback(this, 0));

        runDelayed(0, new PaletteLayoutUpdater(this, scale));

        // In mix-only mode the gradient, collect, save and copy buttons are hidden and the mix
        // button gets a different icon. onMixValue passes the same flag on to the color grid.
        boolean mixOnly = intent.getBooleanExtra("mix_only", false);
        if (mixOnly) {
            findViewById(R.id.btn_gradient).setVisibility(View.GONE);
            findViewById(R.id.btn_collect).setVisibility(View.GONE);
            findViewById(R.id.btn_save_image).setVisibility(View.GONE);
            findViewById(R.id.btn_copy).setVisibility(View.GONE);
            ImageView view = (ImageView) findViewById(R.id.btn_mix_value);
            view.setImageResource(R.drawable.ic_visibility_off_24dp_light);
        }
    }

    @Override
    public final void onValue(Integer value) {
        trackEvent(TrackEvent.CopyHistory);
        AppUtils.copyColorValue(value);
    }


    /**
     * Runs when a pick ends. The magnifier shown by onPickStarted is hidden before the feature
     * check, so it goes away even when the check blocks the pick. Only a passing check adds the
     * received value to the history.
     */
    @Override
    public final void onIndexChanged(int index) {
        trackEvent(TrackEvent.Drag);
        colorPicker.setMagnifierVisibility(false);
        if (!PayUtil.tryUseFeature(210)) {
            return;
        }
        historyAdapter.addColor(index);
    }

    @Override
    public final void onPickStarted() {
        colorPicker.setMagnifierVisibility(true);
    }


    /**
     * Shows the colors dialog for the combined palette and history colors, and does nothing when
     * that list is empty. The dialog and its PaletteActionListener share one copied list rather
     * than the list returned by combineItems.
     */
    public final void exportPalette() {
        final LinearLayout paletteLayout = (LinearLayout) findViewById(R.id.palette_layout);
        final ArrayList<Integer> colors = HistoryLayoutUtil.combineItems(paletteLayout, historyAdapter);
        if (ListUtils.isEmptyCollection(colors)) {
            return;
        }
        final ArrayList<Integer> copyList = new ArrayList<>(colors);
        AppUtils.showColorsDialog(this, copyList,
                new PaletteActionListener(this, copyList, 2),
                new PaletteActionRunnable(this, 4));
    }

    /**
     * Every handler logs under the palette_page key, with one of the TrackEvent ids passed to
     * EventBuilder together with the annotation class.
     */
    public final void trackEvent(@TrackEvent int event) {
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "palette_page", EventBuilder.buildEvent(event, TrackEvent.class));
    }

    /**
     * Checks whether the opened image's Uri string already appears as the ip of an entry in
     * ColorCollection.colorHistory. If there is no match, or the path or list is empty, it goes
     * straight to exportPalette. Otherwise it shows a dialog whose delete button runs a
     * PaletteActionRunnable built with 0.
     */
    public void onCollect(View v) {
        trackEvent(TrackEvent.Collection);
        Uri imageUri = getIntent().getParcelableExtra("key_data");
        if (imageUri == null) {
            return;
        }
        final String path = imageUri.toString();
        boolean exist = false;
        final ArrayList<CDE> list = ColorCollection.colorHistory;
        if (!TextUtils.isEmpty(path) && !ListUtils.isEmptyCollection(list)) {
            // Null entries and entries without a path are skipped, and the first exact string
            // match ends the search.
            for (CDE item : list) {
                if (item == null) {
                    continue;
                }
                String itemPath = item.ip;
                if (itemPath == null) {
                    continue;
                }
                if (itemPath.equals(path)) {
                    exist = true;
                    break;
                }
            }
        }
        if (exist) {
            PaletteActionRunnable r = new PaletteActionRunnable(this, 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String hint = getString(R.string.collection_exist);
            // When a paywall applies and a limit is returned, the hint reports remaining, total
            // and used counts instead. For example, a limit of 10 with 7 entries formats as 3, 10
            // and 7.
            if (ProductManager.shouldShowPaywall()) {
                Integer limit = ProductManager.getFeatureLimit(142);
                if (limit != null) {
                    int size = list.size();
                    String tmp = getString(R.string.purchase_past_time);
                    hint = String.format(tmp, limit - size, limit, size);
                }
            }
            builder.setMessage(hint);
            builder.setPositiveButton(getString(R.string.delete), new ClickAction(2, r));
            builder.setNegativeButton(getString(R.string.cancel), new DialogClickListener7(3));

            AlertDialog alertDialog = builder.create();
            AppUtils.showSafely(alertDialog, "Collected");

            // The buttons are recolored only after the dialog is shown. The null checks cover
            // getButton returning nothing.
            TextView view = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (view != null) {
                view.setTextColor(Color.BLACK);
            }
            view = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (view != null) {
                view.setTextColor(Color.BLACK);
            }
        } else {
            exportPalette();
        }
    }

    /**
     * Formats every combined color as hex text and hands the strings to copyJoined; an empty list
     * copies nothing.
     */
    public void onCopy(View v) {
        trackEvent(TrackEvent.CopyAll);
        final LinearLayout paletteLayout = (LinearLayout) findViewById(R.id.palette_layout);
        final ArrayList<Integer> colors = HistoryLayoutUtil.combineItems(paletteLayout, historyAdapter);
        if (ListUtils.isEmptyCollection(colors)) {
            return;
        }
        final Object[] elements = colors.toArray();
        final int count = elements.length;
        final String[] hexValues = new String[count];
        for (int i = 0; i < count; i++) {
            hexValues[i] = BytesUtils.formatHexColor((Integer) elements[i]);
        }
        AppUtils.copyJoined(hexValues);
    }

    public void onClose(View v) {
        finish();
    }

    /**
     * Opens the picker dialog over a copy of the combined colors, titled add_to_collection, with a
     * listener built with 1 and a runnable built with 2. An empty list opens nothing.
     */
    public void onGradient(View v) {
        trackEvent(TrackEvent.Gradient);
        final LinearLayout paletteLayout = (LinearLayout) findViewById(R.id.palette_layout);
        final ArrayList<Integer> colors = HistoryLayoutUtil.combineItems(paletteLayout, historyAdapter);
        if (ListUtils.isEmptyCollection(colors)) {
            return;
        }
        final ArrayList<Integer> copyList = new ArrayList<>(colors);
        PaletteActionListener first = new PaletteActionListener(this, copyList, 1);
        PaletteActionRunnable second = new PaletteActionRunnable(this, 2);
        AppUtils.showColorPickerDialog(this, 4, copyList, getString(R.string.add_to_collection), false, first, second);
    }

    /**
     * Unlike the other handlers, this one does not stop on an empty list; the colors and the
     * mix-only flag go to the color grid as they are.
     */
    public void onMixValue(View v) {
        trackEvent(TrackEvent.Mix);
        final LinearLayout paletteLayout = (LinearLayout) findViewById(R.id.palette_layout);
        final ArrayList<Integer> colors = HistoryLayoutUtil.combineItems(paletteLayout, historyAdapter);
        boolean mixOnly = getIntent().getBooleanExtra("mix_only", false);
        ColorsAppUtil.showColorGrid(this, colors, mixOnly);
    }

    /**
     * Follows the same flow as onGradient but with the save_to_album title, 10 instead of 4 as the
     * second dialog argument, and a listener and runnable built with 0 and 1.
     */
    public void onSave(View v) {
        trackEvent(TrackEvent.Export);
        final LinearLayout paletteLayout = (LinearLayout) findViewById(R.id.palette_layout);
        final ArrayList<Integer> colors = HistoryLayoutUtil.combineItems(paletteLayout, historyAdapter);
        if (ListUtils.isEmptyCollection(colors)) {
            return;
        }
        ArrayList<Integer> copyList = new ArrayList<>(colors);
        PaletteActionListener first = new PaletteActionListener(this, copyList, 0);
        PaletteActionRunnable second = new PaletteActionRunnable(this, 1);
        AppUtils.showColorPickerDialog(this, 10, copyList, getString(R.string.save_to_album), false, first, second);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
