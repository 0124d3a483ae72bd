/*
 * Exercises the colour-book screen, PurColorActivity, on the books of the test data. It covers
 * groups and the colour grid, the values shown for a chosen colour, liking, the daily limit on
 * opening groups, and the music with its toggle. Each test calls Books.home first, and Books.leave
 * runs afterwards to clear the static state the app keeps between screens. The text helper reads a
 * view's text; the layout helper gives the grid a layout pass so its children exist before they
 * are clicked.
 */
package com.privetra.colors.pur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.ColorPrefs;
import com.privetra.colors.Host;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.colors.widget.progress.CircleProgress;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.AudioPlayers;
import com.privetra.support.ColorCollection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * J10a: the traditional colour books, opened from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ColorBookJobTest {

    @After
    public void leave() {
        Books.leave();
    }

    @Test
    public void chineseBookShowsGroupsColoursAndTheirValues() throws Exception {
        ColorEntryActivity home = Books.home();
        home.findViewById(R.id.pagePurColor).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The home's book entry marks its intent with from_type 2010; the same number starts the
        // liked colour's id below.
        assertEquals(2010, intent.getIntExtra("from_type", -1));
        PurColorActivity book = Robolectric.buildActivity(PurColorActivity.class, intent).setup().get();
        // One idle runs the work posted during setup before the lists are read.
        ShadowLooper.idleMainLooper();
        RecyclerView groups = book.findViewById(R.id.group_list);
        RecyclerView grid = book.findViewById(R.id.color_list);
        // The book has 4 groups, and the grid holds the first group's 15 colours.
        assertEquals(4, groups.getAdapter().getItemCount());
        assertEquals(15, grid.getAdapter().getItemCount());
        // The first colour of the first group: 猩红 #C43739.
        assertEquals("C43739 ", text(book, R.id.hex_color));
        // RGB is the hex in decimal: C4=196, 37=55, 39=57.
        assertEquals("196 55 57", text(book, R.id.rgb_color));

        // The second group, then its third colour: 艳黄 #E1A105.
        groups.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Switching groups replaces the grid's items, and layout gives the grid children before
        // getChildAt(2) is clicked.
        layout(grid);
        grid.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("E1A105 ", text(book, R.id.hex_color));
        // E1=225, A1=161, 05=5.
        assertEquals("225 161 5", text(book, R.id.rgb_color));
        // CIE L*a*b* (D65) of #E1A105 is (70.5, 13.3, 73.7).
        assertEquals("LAB 71 13 74", text(book, R.id.lab_color));
        // From 225,161,5, max 225 and min 5. Hue is 60×(161−5)/220 ≈ 42.5, shown as 43. Saturation
        // is 220/225 ≈ 97.8%, shown as 98%. Brightness is 225/255 ≈ 88.2%, shown as 88%.
        assertEquals("HSB 43 98% 88%", text(book, R.id.hsb_color));
        // CMYK 0 28 98 12, the book's published value.
        String[] cmyk = new String[4];
        int[] rings = {R.id.cyan_circle, R.id.magenta_circle, R.id.yellow_circle, R.id.dark_circle};
        for (int i = 0; i < rings.length; i++) {
            // Each ring holds one CMYK part in its text field; reading them in C, M, Y, K order
            // matches the expected string.
            cmyk[i] = ((CircleProgress) book.circleProgresses.findViewById(rings[i])).text;
        }
        assertEquals("0 28 98 12", String.join(" ", cmyk));

        // Like: the colour joins the collection as a Chinese-book colour, and the heart fills.
        book.findViewById(R.id.like_icon).performClick();
        ShadowLooper.idleMainLooper();
        // Books.leave empties the collection between tests, so the liked colour is at index 0.
        CDE liked = (CDE) ColorCollection.colorHistory.get(0);
        // The id joins from_type, name and hex with underscores.
        assertEquals("2010_艳黄_#E1A105", liked.id);
        assertEquals(R.drawable.ic_collected, shadowOf(((android.widget.ImageView) book.findViewById(R.id.like_icon))
                .getDrawable()).getCreatedFromResId());

        // Music toggle: the setting flips (this book has no music file here).
        book.findViewById(R.id.btn_bgm).performClick();
        // The preference reads true when absent, so false shows the click wrote it.
        assertFalse(ColorPrefs.getInstance(book).prefs.getBoolean("with_purcolor_bgm", true));
    }

    @Test
    public void japaneseAndNipponEntriesOpenTheirOwnBooks() throws Exception {
        ColorEntryActivity home = Books.home();
        // The exit count is taken first, so the final check compares against it.
        int exits = Host.exits.size();
        // The handlers are called directly with a null view, without a click.
        home.onJapaneseColor(null);
        Intent japanese = shadowOf(home).getNextStartedActivity();
        assertEquals(2011, japanese.getIntExtra("from_type", -1));
        // The bundle travels as a Serializable extra; the first colour of its first entry confirms
        // the Japanese data.
        assertEquals("撫子", ((PurBundle) japanese.getSerializableExtra("data")).data.get(0).d.get(0).n);
        home.onNipponColor(null);
        Intent nippon = shadowOf(home).getNextStartedActivity();
        assertEquals(2012, nippon.getIntExtra("from_type", -1));
        PurColorActivity book = Robolectric.buildActivity(PurColorActivity.class, nippon).setup().get();
        // The Nippon book opens on its first colour.
        assertEquals("0D5661 ", text(book, R.id.hex_color));
        // The entries found their books: the app did not end itself.
        assertEquals(exits, Host.exits.size());
    }

    @Test
    public void groupsOpenWithinTheDailyLimit() throws Exception {
        // The product and its daily limits, as the app fetches them (20 groups a day).
        ColorEntryActivity home = Books.home();
        // Fetches the product that carries the daily limits; the wait below holds until
        // currentProduct is set.
        ProductManager.fetchPayInfo(RuntimeEnvironment.getApplication(), true, null, null);
        ColorCardJobTest.waitFor(() -> ProductManager.currentProduct != null);
        home.findViewById(R.id.pagePurColor).performClick();
        PurColorActivity book = Robolectric.buildActivity(PurColorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView groups = book.findViewById(R.id.group_list);
        RecyclerView grid = book.findViewById(R.id.color_list);
        // The twenty clicks cycle over groups 1, 2, 3, 0 and so on, since opened % 4 is 1 for the
        // first click and 0 for the 20th; the 20th therefore opens group 0.
        for (int opened = 1; opened <= 20; opened++) {
            groups.getChildAt(opened % 4).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The 20th opened the first group (猩红 first); the 21st, the second group, is refused.
        groups.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        layout(grid);
        grid.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("C43739 ", text(book, R.id.hex_color));
    }

    @Test
    public void bookMusicPlaysAndTheToggleStopsIt() throws Exception {
        // The music file the app downloaded for the books (a file the player can play).
        ColorEntryActivity home = Books.home();
        // The music is written under the app's files directory at colors/bgm_guzheng.mp3 and then
        // passed to the screen as its music file.
        File music = new File(RuntimeEnvironment.getApplication().getFilesDir(), "colors/bgm_guzheng.mp3");
        music.getParentFile().mkdirs();
        // A short byte header makes the file exist and be non-empty. The shadow player plays from
        // the media info registered next (180000 ms long, no preparation delay), not from these
        // bytes.
        Files.write(music.toPath(), new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        PurColorActivity.start(home, Books.bundle("jcc"), 0, music, 2011);
        PurColorActivity book = Robolectric.buildActivity(PurColorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The player is created in the background; waiting on the shared reference avoids reading
        // null.
        ColorCardJobTest.waitFor(() -> AudioPlayers.shared.value != null);
        assertEquals(View.VISIBLE, book.findViewById(R.id.btn_bgm).getVisibility());
        assertTrue(((MediaPlayer) AudioPlayers.shared.value).isPlaying());

        book.findViewById(R.id.btn_bgm).performClick();
        // 300 ms of looper time lets the stop, the toast and the preference write run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(((MediaPlayer) AudioPlayers.shared.value).isPlaying());
        assertEquals(book.getString(R.string.music_pause), ShadowToast.getTextOfLatestToast());
        assertFalse(ColorPrefs.getInstance(book).prefs.getBoolean("with_purcolor_bgm", true));
    }

    private static String text(PurColorActivity book, int id) {
        return ((TextView) book.findViewById(id)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED specs; the fixed layout then gives the grid a 1080×1920
        // area to place children in.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }
}
