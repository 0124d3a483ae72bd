package com.privetra.colors.pur.pantong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.Host;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.support.ErrorLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Pantone / RAL charts. The categories are the files the app unzips at start from
 * assets c/p/pantong.zip and ral.zip; the colours in each file are read through the app's decoder,
 * so the shipped files hold none, and the rule tests hand a few public RAL colours to the screen
 * as a category, as the file pick does after reading.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PantongJobTest {
    private static final String PICTURES = "Pictures/com.privetra.colors/";
    private ColorsApplication app;

    private void start() throws Exception {
        app = Host.start();
        HostMedia.install();
    }

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void chartsUnzippedAtStartArePickedInTheFilterAndRemembered() throws Exception {
        // The app unzips the charts 1.5 s after it starts. An earlier test's app may still have
        // that task pending, which would bind the app's preference holder to that app: let it end
        // first, then start this one afresh.
        Thread.sleep(1600);
        start();
        File colorDir = ErrorLogger.getColorDir(app);
        settle(() -> new File(colorDir, "ral").list() != null && new File(colorDir, "ral").list().length == 3);

        PantongActivity chart = openFromHome();
        // Nothing chosen yet: the default chart.
        assertEquals("潘通TPG", chart.titleView.getText().toString());
        // The shipped charts hold no colours: a search finds nothing.
        assertEquals(Arrays.asList(), search(chart, "red"));

        rightIcon(chart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup tags = dialog.findViewById(R.id.filter_card_select_categories);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(((com.privetra.support.TagItemView) tags.getChildAt(i)).getText());
        }
        assertEquals(Arrays.asList("潘通C", "潘通U", "潘通TCX", "潘通TPX", "潘通TPG", "RAL经典", "RAL设计", "RAL效果"), names);

        tags.getChildAt(5).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("RAL经典", chart.titleView.getText().toString());
        assertEquals(new File(colorDir, "ral/1_RAL经典").getAbsolutePath(),
                ColorPrefs.getInstance(app).prefs.getString("pt_last_category", null));
        // The next visit opens the chart picked last.
        assertEquals("RAL经典", openFromHome().titleView.getText().toString());
    }

    @Test
    public void searchFindsANameInAnyCaseOrAWholeHexWithOrWithoutHash() throws Exception {
        PantongActivity chart = openWithColours();
        chart.getSupportActionBar().getCustomView().findViewById(R.id.bar_back).performClick();
        assertEquals(View.VISIBLE, chart.findViewById(R.id.layout_search_bar).getVisibility());

        assertEquals(Arrays.asList("RAL 5015 Sky blue"), search(chart, "SKY"));
        assertEquals(Arrays.asList("RAL 3020 Traffic red"), search(chart, "cc0605"));
        assertEquals(Arrays.asList("RAL 3020 Traffic red"), search(chart, "#CC0605"));
        // Part of a hex value is no match, and the chart then shows nothing.
        assertEquals(Arrays.asList(), search(chart, "cc06"));
        // Clearing the query shows the whole chart again.
        chart.searchView.setQuery("", false);
        assertEquals(3, chart.adapter.getItemCount());

        chart.onSearchCancel(null);
        assertEquals(View.GONE, chart.findViewById(R.id.layout_search_bar).getVisibility());
    }

    @Test
    public void aCardIsCopiedOrSavedToTheGallery() throws Exception {
        PantongActivity chart = openWithColours();
        PantongAdapter.ColorHolder card = holderAt(chart, 1);
        assertEquals("RAL 5015 Sky blue", card.nameView.getText().toString());

        card.itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#2271b3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Saving (feature 730; no product is loaded, so no daily limit) puts the card in Pictures.
        card.actionView.performClick();
        settle(() -> !HostMedia.files(PICTURES).isEmpty());
        assertEquals(1, HostMedia.files(PICTURES).size());
        assertEquals(View.VISIBLE, card.actionView.getVisibility());
    }

    private PantongActivity openFromHome() {
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        home.onPantongColor(null);
        return Robolectric.buildActivity(PantongActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The chart as the file pick shows a category: three public RAL Classic colours. */
    private PantongActivity openWithColours() throws Exception {
        start();
        PantongActivity chart = openFromHome();
        ArrayList<Entity> colours = new ArrayList<>(Arrays.asList(
                new Entity("RAL 3020 Traffic red", "CC0605"),
                new Entity("RAL 5015 Sky blue", "2271B3"),
                new Entity("RAL 1023 Traffic yellow", "F7B500")));
        chart.showCategory("RAL经典", colours);
        return chart;
    }

    private static List<String> search(PantongActivity chart, String query) {
        chart.searchView.setQuery(query, true);
        List<String> shown = new ArrayList<>();
        for (Entity entity : chart.adapter.displayList) {
            shown.add(entity.n);
        }
        return shown;
    }

    private static View rightIcon(PantongActivity chart) {
        return chart.getSupportActionBar().getCustomView().findViewById(R.id.bar_right);
    }

    private static PantongAdapter.ColorHolder holderAt(PantongActivity chart, int position) {
        RecyclerView list = chart.findViewById(R.id.color_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (PantongAdapter.ColorHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Runs the main looper while the app's background executors work, until done says so. */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }
}
