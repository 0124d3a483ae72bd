/*
 * Colour breakdown screen: a colour typed or picked in ColorInput arrives at setToken, is parsed
 * and passes a feature check. It is then shown as hex, RGB and CMYK values with a pie of each
 * model's shares, and added to the history adapter. The activity is also handed to
 * HistoryLayoutUtil.setupAdapter, and its IntegerListener callback onValue shows a given colour
 * without repeating the check. The clear and input-mode callbacks from SettingsStore2 do nothing
 * here.
 */
package com.privetra.colors.split;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.account.AppHelper;
import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.R;
import com.privetra.colors.image.HistoryColorAdapter;
import com.privetra.colors.widget.PiView;
import com.privetra.colors.widget.colorinput.ColorInput;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.BytesUtils;
import com.privetra.support.AppUtils;
import com.privetra.support.DisplayUtils;
import com.privetra.support.HistoryLayoutUtil;
import com.privetra.support.IntegerListener;
import com.privetra.support.EmptyChecks;
import com.privetra.support.ListUtils;
import com.privetra.support.ResultHolder;
import com.privetra.support.SettingsStore2;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.Toaster;

import java.util.ArrayList;
import java.util.List;

public class SplitActivity extends UpDownOptionActivity implements SettingsStore2, IntegerListener {

    public ColorInput colorInput;


    /**
     * Two pies, one for the shares of R, G and B and one for C, M, Y and K, both filled by
     * showColorInfo.
     */
    public PiView rgbPie, cmykPie;
    public TextView hexText, rgbText, cmykText, nameText;

    /**
     * Receives each colour that gets past the checks in setToken; it is bound to the RecyclerView
     * in onCreate.
     */
    public HistoryColorAdapter historyAdapter;

    @Override
    public final boolean onNavigationClick(View view) {
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split);
        setToolbarTitle("颜色分解");

        colorInput = (ColorInput) findViewById(R.id.paletteContainer);

        rgbPie = (PiView) findViewById(R.id.rgbPie);
        hexText = (TextView) findViewById(R.id.hexText);
        rgbText = (TextView) findViewById(R.id.rgbText);

        cmykPie = (PiView) findViewById(R.id.cmykPie);
        nameText = (TextView) findViewById(R.id.nameText);
        cmykText = (TextView) findViewById(R.id.cmykText);

        // Set on the class, so the value applies to every PiView.
        PiView.borderWidth = DisplayUtils.dpToPx(8);
        PiView.borderWidth = DisplayUtils.dpToPx(8);

        colorInput.setCallback(this);

        RecyclerView historyView = (RecyclerView) findViewById(R.id.historyColorRecyclerView);
        historyAdapter = HistoryLayoutUtil.setupAdapter(historyView, this);
        historyAdapter.recyclerView = historyView;
        historyAdapter.hasListener = true;
    }


    @Override
    public final void setToken(String token) {
        if (android.text.TextUtils.isEmpty(token)) {
            return;
        }

        ResultHolder resultHolder = ListUtils.tokenizeColorText(token);

        // Uses the first parsed value, from items if there are any, else from charList; input with
        // neither shows a toast and stops before the feature check.
        int argb;
        if (!EmptyChecks.isEmpty((List<Integer>) resultHolder.items)) {
            argb = ((List<Integer>) resultHolder.items).get(0);
        } else if (!EmptyChecks.isEmpty((List<Integer>) resultHolder.charList)) {
            argb = ((List<Integer>) resultHolder.charList).get(0);
        } else {
            Toaster.showShortToast("我不懂的输入\uD83D\uDE2D");
            return;
        }

        // If the check for 410 fails, a reward ad is shown and the colour is neither displayed nor
        // stored.
        boolean canUse = ProductManager.canUseFeature(410, false);
        if (!canUse) {
            PayUtil.showRewardAd();
            return;
        }

        showColorInfo(argb);

        // After display the colour joins the history, and a TaskDispatcher runs 500 ms later.
        historyAdapter.addColor(argb);
        runDelayed(500, new TaskDispatcher(21, this));
    }

    @Override
    public final void onValue(Integer argb) {
        showColorInfo(argb);
    }

    /**
     * Fills every readout for one colour; an argb of exactly 0 (transparent black) hides the
     * container, while opaque black 0xFF000000 is non-zero and still shows.
     */
    public final void showColorInfo(int argb) {
        findViewById(R.id.container_view).setVisibility(argb == 0 ? View.GONE : View.VISIBLE);

        int r = Color.red(argb);
        int g = Color.green(argb);
        int b = Color.blue(argb);

        // Each share is a percent of r+g+b. Example: r=200, g=100, b=100 gives factor 4 and shares
        // 50, 25, 25. When r+g+b is 0, each share is 0.
        float factor = Math.max(r + g + b, 1) / 100f;
        //noinspection MagicNumber
        List<Pair<Integer, Float>> pairs = new ArrayList<>();
        pairs.add(new Pair(Color.RED, r / factor));
        pairs.add(new Pair(Color.GREEN, g / factor));
        pairs.add(new Pair(Color.BLUE, b / factor));

        rgbPie.setPercentValueList(pairs);

        // Text readouts are the hex label, the three channels one per line, then the four CMYK
        // numbers and the labels from AppUtils.toCmykLabels.
        hexText.setText(AppUtils.toRgbLabel(argb));
        rgbText.setText(String.format("%d\n%d\n%d", r, g, b));

        int[] cmyk = AppHelper.colorToCmyk(argb);

        float total = 0;
        for (int i : cmyk) {
            total += i;
        }

        // CMYK shares use the same scheme over four components. Example: {0, 50, 50, 20} sums to
        // 120, giving factor 1.2 and shares 0, 41.7, 41.7 and 16.7; when every component is 0,
        // every share is 0.
        factor = Math.max(total, 1) / 100f;
        //noinspection MagicNumber
        List<Pair<Integer, Float>> cmykPairs = new ArrayList<>();
        cmykPairs.add(new Pair(Color.CYAN, cmyk[0] / factor));
        cmykPairs.add(new Pair(Color.MAGENTA, cmyk[1] / factor));
        cmykPairs.add(new Pair(Color.YELLOW, cmyk[2] / factor));
        cmykPairs.add(new Pair(Color.BLACK, cmyk[3] / factor));

        cmykPie.setPercentValueList(cmykPairs);

        cmykText.setText(String.format("%d\n%d\n%d\n%d", cmyk[0], cmyk[1], cmyk[2], cmyk[3]));

        nameText.setText(AppUtils.toCmykLabels(argb));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 2000 that carries data is turned into a URI and handed to
        // ColorInput to load.
        if (data != null && requestCode == 2000) {
            colorInput.loadImage(BytesUtils.getResultUri(resultCode, data));
        }
    }

    @Override
    public final boolean onRightIconClick(View view) {
        return false;
    }

    @Override
    public final boolean isRightIconHidden() {
        return true;
    }

    /**
     * Returns a fixed prompt string rather than typed text; typed input arrives through setToken.
     */
    @Override
    public final String getToken() {
        return "输入待分解的颜色";
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final void setVisible(boolean visible) {
    }

    public void onPickImage(View view) {
        colorInput.onPickImage(view);
    }

    public void onPalette(View view) {
        colorInput.onPalette(view);
    }

    public void onCloseColorPicker(View view) {
        colorInput.onCloseColorPicker(view);
    }

}
