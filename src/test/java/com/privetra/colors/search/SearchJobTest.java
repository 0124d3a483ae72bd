/*
 * Drives the colour search screen end to end under Robolectric. Each test opens it from the home
 * screen that HostBooks builds, with a fixed two-scheme catalogue put into ColorCatalog.categories
 * first. It then types or picks a colour and waits with settle for the search, which runs in the
 * background. Results are read from the list's adapter, whose class depends on the tab:
 * FileGridAdapter for the books, IconStripAdapter for the multi-colour schemes and
 * ColorListAdapter2 for the gradients. Kept searches are read back from ColorPrefs and through the
 * history row.
 */
package com.privetra.colors.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.privetra.account.AppHelper;
import com.privetra.colors.ColorCatalog;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.Host;
import com.privetra.colors.HostBooks;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.more.mul.entity.TMCategory;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.support.ColorListAdapter2;
import com.privetra.support.ColorPalette;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.FileGridAdapter;
import com.privetra.support.IconStripAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The colour search over the books, the multi-colour catalogue and the gradients, with its
 * history.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchJobTest {

    /**
     * The multi-colour catalogue as the app holds it once it has read c/m/tcout (read only through
     * its decoder, so not shipped): two schemes of published traditional colours.
     */
    private static final String CATALOGUE = "[{\"id\":1,\"desc\":\"传统\",\"item\":["
            + "{\"id\":11,\"desc\":\"青绿\",\"item\":[\"#005CAF\",\"#0F2540\",\"#006E5F\"]},"
            + "{\"id\":12,\"desc\":\"朱黄\",\"item\":[\"#C43739\",\"#F0C649\",\"#94C66B\"]}]}]";

    /**
     * JUnit runs this after every test, whether it passed or failed, so Host.leave runs before the
     * next test builds its host.
     */
    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void findsTypedAndPickedColoursInEveryTabAndKeepsTheHistory() throws Exception {
        // open builds the home screen and the catalogue before the search screen reads them.
        SearchActivity search = open();
        RecyclerView results = search.findViewById(R.id.search_result_list);

        // Passing true as the second argument submits the query, as the keyboard's search key
        // would, so the search starts at once.
        search.colorInput.searchView.setQuery("红", true);
        // Without waiting here the adapter could still hold the list from before the query, since
        // the result comes back from a background executor.
        settle();
        // Chinese books: the names holding 红 first; a search that finds colours is kept.
        assertTrue(((Entity) ((FileGridAdapter) results.getAdapter()).dataList.get(0)).n.contains("红"));
        // One search so far, and it found colours, so the history holds just that one query.
        assertEquals(Collections.singletonList("红"), ColorPrefs.getSearchHistory(search));
        assertEquals(View.GONE, search.findViewById(R.id.magic_tip).getVisibility());

        // Japanese tab: the Japanese and Nippon books together, nearest to red first.
        search.findViewById(R.id.japanese_color).performClick();
        // Each tab change runs the same query again over that tab's data, so every tab needs its
        // own settle.
        settle();
        assertEquals("蘇芳", ((Entity) ((FileGridAdapter) results.getAdapter()).dataList.get(0)).n);

        search.findViewById(R.id.multi_color).performClick();
        settle();
        ColorPalette nearest = (ColorPalette) ((IconStripAdapter) results.getAdapter()).items.get(0);
        // 0xFFC43739 is the first colour of the second scheme in CATALOGUE, so the scheme holding
        // it comes first for the query 红.
        assertEquals(0xFFC43739, nearest.closestColor);

        search.findViewById(R.id.gradient_color).performClick();
        settle();
        List<ColorPalette> gradients = ((ColorListAdapter2) results.getAdapter()).items;
        assertFalse(gradients.isEmpty());
        // Only the first and last gradients are compared, which holds when the list is sorted by
        // closestDistance, smallest first.
        assertTrue(gradients.get(0).closestDistance <= gradients.get(gradients.size() - 1).closestDistance);

        // A colour picked from the palette wheel, searched in the Chinese books: the nearest first.
        search.findViewById(R.id.chinese_color).performClick();
        search.onPalette(null);
        // Runs main-thread work due within the next 600 ms of looper time, so the wheel is shown
        // and laid out and getWidth and getHeight below are not zero.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View picker = search.colorInput.colorPicker;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap, a quarter of the way across
        // and halfway down the wheel.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.getWidth() / 4f, picker.getHeight() / 2f, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, picker.getWidth() / 4f, picker.getHeight() / 2f, 0));
        settle();
        int picked = search.colorInput.colorPicker.getColor();
        // OR-ing in 0xFF000000 sets full alpha on both sides, so only red, green and blue are
        // compared; for example, 0x80FF0000 from the picker and the query FF0000 both become
        // 0xFFFF0000.
        assertEquals(picked | 0xFF000000, Color.parseColor("#" + search.colorInput.getQuery()) | 0xFF000000);
        Entity first = (Entity) ((FileGridAdapter) results.getAdapter()).dataList.get(0);
        // The expected first entry is found here independently: every group's d list in purBundle
        // is flattened into one list, and the entity with the smallest AppHelper.colorDistance to
        // the picked colour is taken. Collections.min keeps the earlier of two equal entries, and
        // only names are compared below.
        Entity closest = Collections.min(ErrorLogger.purBundle.data.stream().flatMap(g -> g.d.stream()).collect(java.util.stream.Collectors.toList()),
                Comparator.comparingDouble((Entity e) -> AppHelper.colorDistance(Color.parseColor(e.getValue()), picked)));
        assertEquals(closest.n, first.n);

        // The history row (shown with the keyboard) runs a kept search again; clearing empties it.
        search.onKeyboardChanged(true);
        ViewGroup history = search.findViewById(R.id.searchHistoryList);
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchHistoryLayout).getVisibility());
        // The first kept search, 红, is expected in the row's last child; any later kept search
        // would sit before it.
        TextView kept = (TextView) history.getChildAt(history.getChildCount() - 1);
        assertEquals("红", kept.getText().toString());
        kept.performClick();
        settle();
        assertEquals("红", search.colorInput.getQuery());
        search.onClearSearchHistory(null);
        // After clearing, the stored history reads back as null, not as an empty list.
        assertNull(ColorPrefs.getSearchHistory(search));
    }

    @Test
    public void textWithNoColourFindsNothingShowsTheTipAndIsNotKept() throws Exception {
        SearchActivity search = open();
        search.colorInput.searchView.setQuery("blue", true);
        settle();
        // Zero items means the English word matched no colour in this tab.
        assertEquals(0, search.<RecyclerView>findViewById(R.id.search_result_list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.magic_tip).getVisibility());
        // Because nothing was found the query is not kept, so the history stays null.
        assertNull(ColorPrefs.getSearchHistory(search));
    }

    private static SearchActivity open() throws Exception {
        ColorEntryActivity home = HostBooks.home();
        // The catalogue is parsed with the app's own Gson instance into TMCategory objects, the
        // form in which the multi-colour tab reads it.
        ColorCatalog.categories = EventBuilder.GSON.fromJson(CATALOGUE, new TypeToken<List<TMCategory>>() {
        }.getType());
        home.onSearch(null);
        // onSearch starts the screen with an intent; the test takes that intent from the shadow
        // and builds the activity from it through create, start and resume.
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The search runs on a background executor and hands its result to the main thread. */
    private static void settle() throws Exception {
        // The loop always runs all ten rounds, sleeping 100 ms of real time and then running the
        // looper, so the executor gets about a second even when the result came earlier.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
