/*
 * Colour-search screen: a ColorInput widget hands a typed or picked query back through the
 * SettingsStore2 callbacks. setToken parses it into parsedQuery and, if the feature check passes,
 * loadColors runs an async search for the selected tab and feeds the results into the suggestion
 * container. Tab handlers log an analytics event, restyle the tab row through selectTab, then
 * reload with the stored query. When called with false, onSearchFocusChanged records the current
 * query in a process-wide set and in the persisted history list, which onKeyboardChanged reads to
 * build a tappable row of past queries while the keyboard is open.
 */
package com.privetra.colors.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.flow.CustomEntity;
import com.privetra.account.AppHelper;
import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.widget.colorinput.ColorInput;
import com.privetra.common.base.PCount;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.ActionCounter;
import com.privetra.support.BytesUtils;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.CallbackTask;
import com.privetra.support.SearchLoader;
import com.privetra.support.ViewTip;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorFavorites;
import com.privetra.support.ErrorLogger;
import com.privetra.support.DisplayUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.GradientRelativeLayout;
import com.privetra.support.EmptyChecks;
import com.privetra.support.ListUtils;
import com.privetra.support.ResultHolder;
import com.privetra.support.SearchResultConsumer;
import com.privetra.support.SettingsStore2;
import com.privetra.support.SystemProps;
import com.privetra.rx.AsyncRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchActivity extends UpDownOptionActivity implements SettingsStore2 {

    /**
     * Every tab view id, in row order; selectTab walks this array to restyle all five tabs, so a
     * new tab has to be added here as well as to loadColors.
     */
    public final int[] tabIds =
            new int[]{R.id.chinese_color, R.id.nippon_color, R.id.japanese_color, R.id.multi_color, R.id.gradient_color};


    public ColorInput colorInput;

    /**
     * Tab whose source loadColors uses when a new query arrives through setToken; it starts on the
     * Chinese-colour tab and only selectTab changes it.
     */
    public int selectedTabId = R.id.chinese_color;

    /**
     * Static, so it is shared by all instances for the life of the process; its add result decides
     * in onSearchFocusChanged whether a query counts against the trial quota.
     */
    public static final LinkedHashSet searchHistory = new LinkedHashSet();

    /**
     * Last parsed query; loadColors does nothing while it is null, so tab clicks before any input
     * only restyle the tabs.
     */
    public ResultHolder parsedQuery;

    /**
     * Rebuilds the history row from the persisted list each time the keyboard opens, and hides the
     * row when the keyboard closes or the list is null or empty; one SearchLoader is shared by
     * every entry's click handler, and each handler carries its own key.
     */
    @Override
    public final void onKeyboardChanged(boolean show) {
        SearchLoader historyClick = new SearchLoader(this, 2);
        View historyLayout = findViewById(R.id.searchHistoryLayout);
        if (!show) {
            historyLayout.setVisibility(View.GONE);
            return;
        }

        List<String> historyList = ColorPrefs.getSearchHistory(this);
        if (EmptyChecks.isEmpty(historyList)) {
            historyLayout.setVisibility(View.GONE);
            return;
        }

        historyLayout.setVisibility(View.VISIBLE);
        ViewGroup historyGroup = (LinearLayout) findViewById(R.id.searchHistoryList);
        // Cleared first so that reopening the keyboard does not append a second copy of the
        // entries.
        historyGroup.removeAllViews();

        // Resolves the theme's borderless ripple once; every entry reuses its resource id as its
        // background.
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);

        LinearLayout.LayoutParams itemParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Dividers are 1 px wide and 10 dp tall; entries wrap their text width and fill the row
        // height.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, DisplayUtils.dpToPx(10));
        int padding = DisplayUtils.dpToPx(16);

        for (String key : historyList) {
            // Empty keys are skipped without a divider, so a list like ["a", "", "b"] yields a,
            // divider, b.
            if (TextUtils.isEmpty(key))
                continue;

            // a thin divider between two history entries
            if (historyGroup.getChildCount() > 0) {
                View divider = new TextView(this);
                divider.setBackgroundColor(AppHelper.getColorRes(R.color.historyTextColor));
                historyGroup.addView(divider, dividerParams);
            }

            TextView itemView = new TextView(this);
            itemView.setOnClickListener(new ClickHandler(15, historyClick, key));
            itemView.setText(key);
            itemView.setBackgroundResource(outValue.resourceId);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(padding, 0, padding, 0);
            itemView.setTextSize(14f);
            itemView.setTextColor(AppHelper.getColorRes(R.color.historyTextColor));
            historyGroup.addView(itemView, itemParams);
        }
    }

    @Override
    public final boolean onNavigationClick(View view) {
        finish();
        return true;
    }

    /**
     * Inflates the layout, registers this activity as the ColorInput callback and styles the
     * default tab without loading, since no query exists yet; the three feature tips show only
     * while ActionCounter reports the hint key within its limit.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setToolbarTitle("搜索-搭配");

        colorInput = (ColorInput) findViewById(R.id.paletteContainer);
        colorInput.setCallback(this);

        selectTab(selectedTabId);

        boolean withinLimit = ActionCounter.isWithinLimit(PCount.Key.ColorSearchFeatureHint);
        if (withinLimit) {
            List<ViewTip> cellPositions = new ArrayList<>();

            cellPositions.add(new ViewTip(R.id.mixTipAnchor, R.string.feature_gradient_mix_desc, false));
            cellPositions.add(new ViewTip(R.id.gradientTipAnchor, R.string.feature_gradient_desc, false));
            cellPositions.add(new ViewTip(R.id.searchTipAnchor, R.string.feature_complex_search_desc, true));

            SystemProps.showViewTips(this, cellPositions);
        }
    }

    /**
     * Logs a search_page analytics event built from one TrackEvent id; every tab, input-mode and
     * clear handler in this class funnels through here.
     */
    public final void trackPage(int pageId) {
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "search_page", EventBuilder.buildEvent(pageId, TrackEvent.class));
    }

    /**
     * Stores the new tab and restyles all tabs, the chosen one dark grey and bold and the rest
     * light grey and normal weight; it loads nothing on its own.
     */
    public final void selectTab(int tabId) {
        this.selectedTabId = tabId;

        for (int tabId_ : tabIds) {
            TextView textView = (TextView) findViewById(tabId_);
            textView.setTextColor(tabId_ == tabId ? Color.DKGRAY : Color.LTGRAY);
            textView.setTypeface(null, tabId_ == tabId ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    public final boolean onRightIconClick(View view) {
        return false;
    }

    /**
     * Each tab handler logs its event, then selects and loads the same tab, so the results follow
     * the highlighted tab.
     */
    public void onNipponColor(View view) {
        trackPage(TrackEvent.TagNippon);

        selectTab(R.id.nippon_color);

        loadColors(R.id.nippon_color);
    }


    public void onChineseColor(View view) {
        trackPage(TrackEvent.TagChina);

        selectTab(R.id.chinese_color);

        loadColors(R.id.chinese_color);
    }

    public void onJapaneseColor(View view) {
        trackPage(TrackEvent.TagJapan);

        selectTab(R.id.japanese_color);
        loadColors(R.id.japanese_color);
    }

    public void onMultiColor(View view) {
        trackPage(TrackEvent.TagMul);

        selectTab(R.id.multi_color);
        loadColors(R.id.multi_color);
    }

    public void onGradientColor(View view) {
        trackPage(TrackEvent.TagGra);

        selectTab(R.id.gradient_color);
        loadColors(R.id.gradient_color);
    }



    /**
     * Picks the colour source for a tab and runs the search off the main thread through
     * AsyncRunner, with a SearchResultConsumer that writes into a GradientRelativeLayout attached
     * to the suggestion container. It returns at once if no query has been parsed, and ids outside
     * the branches below do nothing.
     */
    public final void loadColors(final int tabId) {
        if (parsedQuery == null)
            return;

        if (tabId == R.id.chinese_color) {
            // The Chinese tab pools three sources into one list: the grouped entities of
            // purBundle, then ErrorLogger.cachedList, then the saved favourite colours; null or
            // empty extras are skipped.
            final List<Entity> argbInts = ColorsAppUtil.collectGroupEntities(ErrorLogger.purBundle);

            final List<Entity> cachedList = ErrorLogger.cachedList;
            if (!EmptyChecks.isEmpty(cachedList))
                argbInts.addAll(cachedList);


            List<CustomEntity> fList = ColorFavorites.loadPurColors();
            if (!EmptyChecks.isEmpty(fList))
                argbInts.addAll(fList);


            GradientRelativeLayout gradientRelativeLayout =
                    GradientRelativeLayout.attach((ViewGroup) findViewById(R.id.suggestionContainer));
            // CallbackTask is given the pooled list, and the consumer gets 2, as in the Japanese
            // branch.
            AsyncRunner.executeAsync(new CallbackTask(29, this, argbInts),
                    new SearchResultConsumer(this, gradientRelativeLayout, 2), null);
        } else if (tabId == R.id.nippon_color) {
            throw new IllegalStateException("No show type..");

        } else if (tabId == R.id.japanese_color) {
            // The Japanese tab searches the grouped entities of two bundles concatenated,
            // purBundleAlt first.
            List<Entity> bundle = ColorsAppUtil.collectGroupEntities(ErrorLogger.purBundleAlt);
            bundle.addAll(ColorsAppUtil.collectGroupEntities(ErrorLogger.purBundleSecond));

            GradientRelativeLayout gradientRelativeLayout =
                    GradientRelativeLayout.attach((ViewGroup) findViewById(R.id.suggestionContainer));
            AsyncRunner.executeAsync(new CallbackTask(29, this, bundle),
                    new SearchResultConsumer(this, gradientRelativeLayout, 2), null);
        } else if (tabId == R.id.multi_color) {

            GradientRelativeLayout gradientRelativeLayout =
                    GradientRelativeLayout.attach((ViewGroup) findViewById(R.id.suggestionContainer));
            // The multi and gradient tabs use SearchLoader instead of an entity list, passing the
            // same integer to loader and consumer: 0 here, 1 for gradients.
            AsyncRunner.executeAsync(new SearchLoader(this, 0),
                    new SearchResultConsumer(this, gradientRelativeLayout, 0), null);
        } else if (tabId == R.id.gradient_color) {
            GradientRelativeLayout gradientRelativeLayout =
                    GradientRelativeLayout.attach((ViewGroup) findViewById(R.id.suggestionContainer));
            AsyncRunner.executeAsync(new SearchLoader(this, 1),
                    new SearchResultConsumer(this, gradientRelativeLayout, 1), null);
        }
    }

    @Override
    public final boolean isRightIconHidden() {
        return true;
    }

    /**
     * Returns the hint string resource rather than any typed text; typed queries arrive through
     * setToken.
     */
    @Override
    public final String getToken() {
        return getString(R.string.input_hint_collocate);
    }

    /**
     * These three view click handlers delegate straight to ColorInput.
     */
    public void onPickImage(View view) {
        colorInput.onPickImage(view);
    }

    public void onPalette(View view) {
        colorInput.onPalette(view);
    }

    public void onCloseColorPicker(View view) {
        colorInput.onCloseColorPicker(view);
    }

    /**
     * Only logs which input mode the boolean selects, palette for true and image for false;
     * setVisible does the same for the drag events.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        trackPage(enabled ? TrackEvent.Palette : TrackEvent.Image);
    }

    @Override
    public final void setVisible(boolean visible) {
        trackPage(visible ? TrackEvent.PaletteDrag : TrackEvent.ImageDrag);
    }

    /**
     * Entry point for a new query: empty text is ignored, otherwise the text is parsed into
     * parsedQuery and then the feature check for 400 runs; if that check fails, a reward ad is
     * shown and no search starts.
     */
    @Override
    public final void setToken(String token) {
        if (android.text.TextUtils.isEmpty(token)) {
            return;
        }

        parsedQuery = ListUtils.tokenizeColorText(token);

        final boolean canUse = ProductManager.canUseFeature(400, false);
        if (!canUse) {
            PayUtil.showRewardAd();
            return;
        }

        loadColors(selectedTabId);
    }

    /**
     * Clearing the input only logs the event; parsedQuery keeps the last query.
     */
    @Override
    public final void reset() {
        trackPage(TrackEvent.KeyClear);
    }

    /**
     * A result for request code 2000 that carries data is turned into a URI and handed to
     * ColorInput to load; other results only reach the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == 2000) {
            colorInput.loadImage(BytesUtils.getResultUri(resultCode, data));
        }
    }

    @Override
    public final ViewGroup getRootView() {
        return (ViewGroup) findViewById(R.id.historyContainer);
    }

    /**
     * Called with true when a search found nothing: the magic tip shows. With false (a search that
     * found colours) the tip hides and the query is saved to history.
     */
    public final void onSearchFocusChanged(boolean hasFocus) {
        findViewById(R.id.magic_tip).setVisibility(hasFocus ? View.VISIBLE : View.GONE);


        // With true only the tip changes; the steps below record the current ColorInput query when
        // it is non-empty.
        if (hasFocus)
            return;

        final String key = colorInput.getQuery();
        if (android.text.TextUtils.isEmpty(key))
            return;

        // The first time a query is seen in this process, it consumes one trial use of 400;
        // repeats do not, even across activity instances, because the set is static.
        boolean notExists = searchHistory.add(key);
        if (notExists) {
            ProductManager.useTrialQuota(400, true);
        }

        // The persisted list is rewritten only for a query it does not yet hold, and that query
        // goes to the front, so history reads newest first and a repeated query keeps its old
        // position.
        List<String> historyList = ColorPrefs.getSearchHistory(this);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        if (!historyList.contains(key)) {
            historyList.add(0, key);
            ColorPrefs.getInstance(this).prefs.edit()
                    .putString("search_history", EventBuilder.gson.toJson(historyList))
                    .apply();
        }
    }

    /**
     * Removes only the persisted key; the static searchHistory set and any history row already
     * built are left as they are, so onSearchFocusChanged still treats a cleared query as already
     * seen.
     */
    public void onClearSearchHistory(View view) {
        trackPage(TrackEvent.HistoryClear);

        ColorPrefs.getInstance(this).prefs.edit()
                .remove("search_history").apply();
    }

    /**
     * Column count is the screen width minus the horizontal padding on both sides, divided by 1.4
     * times the item action size, rounded up. Example: width 1080, padding 48 and size 120 give
     * 984 / 168 = 5.86, so 6 columns.
     */
    public static int getGridColumnCount() {
        int itemWidth = (DisplayUtils.screenWidth
                - DisplayUtils.getDimensionPixelSize(R.dimen.historyHorizontalPadding) * 2);

        double itemHeight =
                DisplayUtils.getDimensionPixelSize(R.dimen.itemActionSize) * 1.4;

        return (int) Math.ceil((float) itemWidth / itemHeight);
    }

}
