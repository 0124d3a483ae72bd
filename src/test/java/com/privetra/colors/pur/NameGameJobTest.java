package com.privetra.colors.pur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.account.entity.UserEntity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.Host;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.game.rank.RankActivity;
import com.privetra.colors.game.rank.RankAdapter;
import com.privetra.colors.game.rank.RankEntity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.support.AppHolder;
import com.privetra.support.Defaults2;
import com.privetra.support.FetchCallable;
import com.privetra.support.ProfileItemView;
import com.privetra.support.UserSyncFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The colour-name game, opened from a colour book.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NameGameJobTest {

    @After
    public void leave() {
        Books.leave();
    }

    @Test
    public void rightNamesScoreAndClearTheLevel() throws Exception {
        ColorEntryActivity home = Books.home();
        home.findViewById(R.id.pagePurColor).performClick();
        PurColorActivity book = Robolectric.buildActivity(PurColorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ArrayList<View> found = new ArrayList<>();
        book.getWindow().getDecorView().findViewsWithText(found, "游戏", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Intent intent = shadowOf(book).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("level", 0));

        NameGameActivity game = Robolectric.buildActivity(NameGameActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(30, game.physicsLayout.getChildCount());
        // The screen refreshes at its own pace, so the cards take their time to fall.
        ShadowChoreographer.setPaused(true);
        game.findViewById(R.id.play_icon).performClick();
        Intent next = play(game);
        assertNotNull(next);
        // 30 names at 20 points each open the second level.
        assertEquals(2, next.getIntExtra("level", 0));
        assertEquals(600, next.getIntExtra("score", 0));

        // Closing the second level keeps it, and the book's game goes on from there.
        NameGameActivity second = Robolectric.buildActivity(NameGameActivity.class, next).setup().get();
        second.onClose(null);
        assertEquals(2, ColorPrefs.getInstance(second).prefs.getInt("game_level", 0));
        found.get(0).performClick();
        Intent again = shadowOf(book).getNextStartedActivity();
        assertEquals(2, again.getIntExtra("level", 0));
        assertEquals(600, again.getIntExtra("score", 0));
    }

    @Test
    public void wrongNamesCostPointsAndMissedCardsFloodTheBridge() throws Exception {
        Books.home();
        NameGameActivity game = Robolectric.buildActivity(NameGameActivity.class, level(1, 100)).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowChoreographer.setPaused(true);
        game.findViewById(R.id.play_icon).performClick();

        // A wrong name costs the level's penalty (5 on level 1).
        Entity falling = ((List<Entity>) NameGameActivity.gameState.charList).get(0);
        for (ProfileItemView name : game.pointMap.dotViews) {
            if (!falling.n.equals(name.titleView.getText().toString())) {
                name.performClick();
                break;
            }
        }
        assertEquals(95, game.currentScore());

        // Unanswered cards fall into the water; the fifth floods the bridge and ends the round.
        for (int i = 0; i < 100 && game.pendingCount < 5; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertEquals("桥淹了，闯关失败😭", ShadowToast.getTextOfLatestToast());
        assertTrue(game.noAnimatorsRunning());

        // The game has seven levels only.
        try {
            Robolectric.buildActivity(NameGameActivity.class, level(8, 0)).setup();
            fail("level 8 opened");
        } catch (RuntimeException e) {
            assertEquals("Un-Support level:8", e.getMessage());
        }

        // A book with fewer colours than a page still opens its level, with all of them.
        NameGameActivity small = Robolectric.buildActivity(NameGameActivity.class,
                level(1, 0).putExtra("data", Books.bundle("jcc"))).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(6, small.physicsLayout.getChildCount());
    }

    @Test
    public void theLastLevelRecordsTheScoreOnTheServerAndTheRankingListsIt() throws Exception {
        Books.home();
        // The player signed in earlier: the server knows them and the app holds the account the
        // server answered (the app's own account sync, as after a sign-in).
        UserEntity player = new UserEntity();
        player.source = 4;
        player.sourceID = "books-player";
        player.nickName = "色彩学徒";
        new UserSyncFunction(Defaults2.DEFAULT, RuntimeEnvironment.getApplication(), player, 0)
                .apply(new FetchCallable(player, 0).call());
        AppHolder.settings.selectBackend();

        // The screen the sixth level opens next: the last level, with the score so far.
        NameGameActivity game = Robolectric.buildActivity(NameGameActivity.class, level(7, 5000)).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowChoreographer.setPaused(true);
        game.findViewById(R.id.play_icon).performClick();
        assertEquals(null, play(game));
        // 50 names at 80 points each.
        assertEquals(9000, game.currentScore());

        // Cleared: the game offers a new run from level 1 and sends the score.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent rerun = shadowOf(game).getNextStartedActivity();
        assertEquals(1, rerun.getIntExtra("level", 0));
        assertEquals(0, rerun.getIntExtra("score", -1));

        // The server ranks the recorded score.
        String ranking = "";
        for (int i = 0; i < 50 && !ranking.contains("9000"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ranking = ranking();
        }
        assertTrue(ranking, ranking.contains("{\"value\":9000,\"name\":\"色彩学徒\""));

        // The ranking screen lists it.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        RankAdapter rows = (RankAdapter) ((RecyclerView) rank.findViewById(R.id.recycler_view)).getAdapter();
        for (int i = 0; i < 50 && rows.getItemCount() == 0; i++) {
            Thread.sleep(100);
            // Frames still wait for the clock (paused above), and the reply waits behind the first one.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), rows.getItemCount() > 0);
        boolean listed = false;
        for (Object row : rows.items) {
            listed |= ((RankEntity) row).getValue() == 9000 && "色彩学徒".equals(((RankEntity) row).getName());
        }
        assertTrue(listed);
    }

    /** The screen a cleared level opens: the next level with the score so far, on the book. */
    static Intent level(int level, int score) throws Exception {
        return new Intent(RuntimeEnvironment.getApplication(), NameGameActivity.class)
                .putExtra("level", level).putExtra("score", score).putExtra("data", Books.bundle("ccc"));
    }

    /** The ranking as the local server answers it. */
    static String ranking() throws Exception {
        URLConnection connection = new URL(Host.server.baseUrl() + "/game/score/list").openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Taps the right name of each card as it falls, until the game opens its next screen, which
     * it returns.
     */
    static Intent play(NameGameActivity game) {
        Set<Entity> answered = Collections.newSetFromMap(new IdentityHashMap<>());
        Intent next = null;
        for (int step = 0; step < 400 && next == null; step++) {
            for (Entity entity : new ArrayList<>((List<Entity>) NameGameActivity.gameState.charList)) {
                for (ProfileItemView name : game.pointMap.dotViews) {
                    if (entity.n.equals(name.titleView.getText().toString()) && answered.add(entity)) {
                        name.performClick();
                    }
                }
            }
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            next = shadowOf(game).getNextStartedActivity();
        }
        return next;
    }
}
