/*
 * Checks a favourite's round trip through the server. The test logs in, toggles an item on through
 * CollectionToggleTask, empties the local ColorCollection.colorHistory and runs a sync, then
 * expects exactly that item back with its fields intact. It then toggles the item off, syncs again
 * and expects nothing back. colorHistory is static state shared with the app, so it is cleared
 * before each pull. The teardown logs out and stops the host so the next test starts from nothing.
 */
package com.privetra.colors.mine;

import static com.privetra.colors.Screens.waitFor;
import static com.privetra.colors.mine.CollectionJobTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privetra.colors.Host;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.mine.server.CollectionToggleTask;
import com.privetra.money.setting.SettingScreen;
import com.privetra.support.ColorCollection;
import com.privetra.support.MultiCallback;
import com.privetra.support.PayCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's favourites client against the local server (stubs/server): a favourite toggled on
 * through CollectionToggleTask comes back through the login's pull (MultiCallback's
 * checkLoginAndSync and CollectionListCallback); toggled off, it no longer does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FavouriteServerTest {

    @After
    public void leave() throws InterruptedException {
        // JUnit runs this after every test, pass or fail, so the login does not carry over into
        // the next test in the same process.
        SettingScreen.logOut();
        Host.leave();
    }

    @Test
    public void aFavouriteToggledOnIsListedBackAndToggledOffIsNot() throws Exception {
        Host.start();
        // Clears leftovers from earlier tests in the same process before this test adds anything.
        ColorCollection.colorHistory.clear();
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        logIn(home, "FAV-SYNC");
        // Each constructor value is compared again after the pull, so a field lost on the way
        // through the server fails one of the assertions below.
        CDE favourite = new CDE("远山", new String[]{"#1F3A5F", "#4D648D", "#D0E1F9"}, 2050);

        assertTrue(toggle(home, favourite, false));
        // An empty device pulls the account's favourites, as after a login.
        ColorCollection.colorHistory.clear();
        // The sync finishes on its own schedule, so waitFor polls until the list is no longer
        // empty, within the bound of 50 passed to it.
        new MultiCallback(1, (Runnable) () -> { }, null).checkLoginAndSync();
        waitFor(() -> !ColorCollection.colorHistory.isEmpty(), 50);
        // Exactly one entry: one toggle must come back as one item.
        assertEquals(1, ColorCollection.colorHistory.size());
        CDE back = (CDE) ColorCollection.colorHistory.get(0);
        // Matching ids show it is the same item; the checks that follow confirm the other values
        // passed to the constructor survived the server.
        assertEquals(favourite.id, back.id);
        assertEquals(2050, back.ty);
        assertEquals("远山", back.pN);
        assertEquals(Arrays.asList("#1F3A5F", "#4D648D", "#D0E1F9"), back.m);

        // Passing true tells the task the item was already liked, so this call takes it off.
        assertTrue(toggle(home, favourite, true));
        ColorCollection.colorHistory.clear();
        new MultiCallback(1, (Runnable) () -> { }, null).checkLoginAndSync();
        // The condition never holds, so this waits out its whole bound of 30, giving a late pull
        // time to add something before the emptiness check.
        waitFor(() -> false, 30);
        assertTrue(ColorCollection.colorHistory.isEmpty());
    }

    /** Sends the toggle through the app's client; the server's answer, true for success. */
    private static boolean toggle(ColorEntryActivity context, CDE item, boolean wasLiked) throws InterruptedException {
        // The callback may fire on another thread; the AtomicReference carries its answer back,
        // and null means there is no answer yet.
        AtomicReference<Boolean> answer = new AtomicReference<>();
        new CollectionToggleTask(context, new PayCallback(item), answer::set, wasLiked).run();
        waitFor(() -> answer.get() != null, 50);
        // If no answer arrived within the wait, this returns false instead of failing on unboxing
        // a null.
        return Boolean.TRUE.equals(answer.get());
    }
}
