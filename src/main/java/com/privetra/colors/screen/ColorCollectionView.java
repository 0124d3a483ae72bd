/*
 * The floating picker panel: inflates a layout with a Ring and action icons and wires them to
 * shared state. The ring's colour callback receives a counter and a colour holder, and the copy,
 * collect, mix and share listeners all share one ordered set of hex strings. Static collect and
 * mix log an event, show a hint when nothing is selected, and otherwise turn the strings into
 * colour ints, newest first, before opening a dialog or grid. setLoading switches the panel
 * between a hint mode and an action-button mode.
 */
package com.privetra.colors.screen;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetra.account.AppHelper;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.rxpermission.PermissionChecker;
import com.privetra.support.ActionDispatcher;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppUtils;
import com.privetra.support.BitmapUtils;
import com.privetra.support.CallbackTask;
import com.privetra.support.ClickRunner;
import com.privetra.support.Preconditions;
import com.privetra.support.DispatchClickListener;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.AppHolder;
import com.privetra.support.HintCallback;
import com.privetra.support.ListUtils;
import com.privetra.support.SelectionClickListener;
import com.privetra.support.TintUtils;
import com.privetra.w.dottxt.DotsTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ColorCollectionView extends RelativeLayout {
    public static final int FLAGS = 0;
    public ImageView closeButton;
    public ImageView confirmButton;
    public ImageView toggleIcon;
    public DotsTextView hintText;
    public ImageView copyButton;
    public ImageView collectButton;
    public ImageView mixButton;
    public ImageView shareButton;
    public TextView titleText;


    public ColorCollectionView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.screen_color_view, this, true);
        Ring ring = findViewById(R.id.ring);

        closeButton = findViewById(R.id.close_icon);
        confirmButton = findViewById(R.id.ok_icon);
        toggleIcon = findViewById(R.id.toggle_icon);
        hintText = findViewById(R.id.hint_text);
        copyButton = findViewById(R.id.copy_icon);
        collectButton = findViewById(R.id.collect_icon);
        mixButton = findViewById(R.id.mix_icon);
        shareButton = findViewById(R.id.share_icon);
        titleText = findViewById(R.id.primary_text);

        // Mutable holders let the ring dispatcher and the click listeners see one another's
        // updates; the counter starts at 0 and the colour at hot_pink. The LinkedHashSet keeps
        // insertion order and ignores a repeated hex string.
        AtomicInteger colorNumber = new AtomicInteger(0);
        AtomicInteger colorInt = new AtomicInteger(AppHelper.getColorRes(R.color.hot_pink));
        LinkedHashSet<String> hexValues = new LinkedHashSet<>();

        ring.setColorChangeListener(new ActionDispatcher(6, this, colorNumber, colorInt));
        copyButton.setOnClickListener(new DispatchClickListener(3, this, hexValues, colorNumber));
        // Collect and mix share one listener class, told apart by the last argument, 0 or 1.
        collectButton.setOnClickListener(new SelectionClickListener(this, hexValues, 0));
        mixButton.setOnClickListener(new SelectionClickListener(this, hexValues, 1));
        shareButton.setOnClickListener(new DispatchClickListener(4, this, hexValues, context));
    }

    private void setHint(String message) {
        hintText.setText(message);
        // Each call posts its own follow-up task one second later, so rapid calls queue several
        // tasks on hintText.
        hintText.postDelayed(new HintCallback(this, 0), 1000);
    }

    /**
     * Does nothing for empty input, or when copying the joined, lowercased value to the clipboard
     * fails. With more than one color, the more_color text replaces the joined list.
     */
    public final void showNameHint(String... colorHex) {
        if (ListUtils.isEmptyArray(colorHex)) {
            return;
        }
        // The displayed value is upper case while the clipboard receives the lower-case form of
        // the same joined string.
        String pValue = AppUtils.joinColors(colorHex).toUpperCase().trim();

        if (!Preconditions.copyToClipboard(ErrorLogger.appContext, pValue.toLowerCase())) {
            return;
        }

        String pageInfo = colorHex.length > 1 ?
                ErrorLogger.appContext.getString(R.string.more_color) :
                pValue;
        // The chosen text fills the format slot of the switched string; with one colour that is
        // the upper-case hex value itself.
        String info = String.format(ErrorLogger.appContext.getResources().getString(R.string.switched), pageInfo);
        setHint(info);
    }

    /**
     * true fades the hint out and stops it, shows the ok icon, fades the title in and hides the
     * four action buttons; false does the reverse. The toggle icon is re-tinted to the hint text
     * colour on every call.
     */
    public final void setLoading(boolean isLoading) {
        boolean doAppear = !isLoading;
        BitmapUtils.fadeViews(doAppear, hintText);
        if (doAppear) {
            hintText.showAndPlay();
        } else {
            hintText.hideAndStop();
        }
        toggleIcon.setImageResource(isLoading ? R.drawable.ic_ok : R.drawable.ic_copy);
        TintUtils.tintAll(hintText.getTextColor(), toggleIcon);
        BitmapUtils.fadeViews(isLoading, titleText);
        BitmapUtils.fadeViews(!isLoading, mixButton, copyButton, collectButton, shareButton);
    }

    /**
     * One Runnable serves all three icons; the listeners are told apart by the index 0, 1 or 2.
     */
    public void setCloseListener(Runnable closeListener) {
        toggleIcon.setOnClickListener(new ClickRunner(this, closeListener, 0));
        confirmButton.setOnClickListener(new ClickRunner(this, closeListener, 1));
        closeButton.setOnClickListener(new ClickRunner(this, closeListener, 2));
    }

    public static void trackEvent(int val) {
        // Logs under the screen_page event, with the value built against the TrackEvent constants.
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "screen_page", EventBuilder.buildEvent(val, TrackEvent.class));
    }


    /**
     * Checks run in a fixed order: the event is logged first, even for an empty set, then
     * emptiness, storage permission and login are checked. Only then is the dialog opened, and
     * each failed check shows a hint and stops.
     */
    public static void collect(ColorCollectionView cView, LinkedHashSet<String> hexValues, Context context) {
        trackEvent(TrackEvent.Collection);
        if (ListUtils.isEmptyCollection(hexValues)) {
            cView.setHint(cView.getContext().getString(R.string.no_selected));
            return;
        }

        boolean hasWrite;
        // On Android 11 and later the write check is not made and counts as granted; on 10 and
        // below WRITE_EXTERNAL_STORAGE must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SparseArray permissionNames = PermissionChecker.permissionNames;
            hasWrite = true;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            hasWrite = PermissionChecker.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            hasWrite = PermissionChecker.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!hasWrite) {
            cView.setHint(cView.getContext().getString(R.string.storage_permission));
            return;
        }

        AppHelper appHelper = (AppHelper) AppHolder.settings.backend;
        if (!appHelper.isLoggedIn()) {
            // Shows a fixed hint when no user is logged in.
            cView.setHint("\u672a\u767b\u5f55");
            return;
        }
        ArrayList<Integer> colorList = new ArrayList<>(ColorCollectionView.toColorInts(hexValues));
        AppUtils.showColorsDialog(cView.getContext(), colorList, new CallbackTask(28, cView, colorList), new HintCallback(cView, 1));
    }

    /**
     * The array copy is reversed, not the set, so the newest entry comes first and the set keeps
     * its order. Example: {"#FF0000", "#00FF00"} gives [0xFF00FF00, 0xFFFF0000]. Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    public static ArrayList<Integer> toColorInts(LinkedHashSet<String> linkedHashSet) {
        List<Object> list = Arrays.asList(linkedHashSet.toArray());
        Collections.reverse(list);
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (Object obj : list) {
            int color = Color.parseColor(String.valueOf(obj));
            arrayList.add(color);
        }
        return arrayList;
    }

    /**
     * Same order as collect: log, check for an empty set, then open the grid with the colours
     * newest first.
     */
    public static void mix(ColorCollectionView view, LinkedHashSet<String> linkedHashSet) {
        trackEvent(TrackEvent.Mix);
        if (ListUtils.isEmptyCollection(linkedHashSet)) {
            view.setHint(view.getContext().getString(R.string.no_selected));
            return;
        }

        ArrayList<Integer> colorInts = toColorInts(linkedHashSet);
        ColorsAppUtil.showColorGrid(view.getContext(), colorInts, false);
    }
}
