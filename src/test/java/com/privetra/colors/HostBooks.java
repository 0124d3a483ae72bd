package com.privetra.colors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.entity.Group;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.support.ColorNamePicker;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The colour books as the app holds them once it has read c/p/ccc, jcc and ncc. The app reads
 * those assets only through its decoder, so the checkout ships none; the host hands the app the
 * published traditional colours of the test data (books/colors.json, the same set the colour-book
 * tests use) in the form its reader parses.
 */
public final class HostBooks {

    private HostBooks() {
    }

    /**
     * Starts the app and its home screen, lets the home screen's start task read the books (it
     * finds nothing to decode here), then hands the app the books' content.
     */
    public static ColorEntryActivity home() throws Exception {
        Host.start();
        return books();
    }

    /** As home(), for an app that the test has started already. */
    public static ColorEntryActivity books() throws Exception {
        ColorEntryActivity home = read();
        ErrorLogger.purBundle = bundle("ccc");
        ErrorLogger.purBundleSecond = bundle("jcc");
        ErrorLogger.purBundleAlt = bundle("ncc");
        return home;
    }

    /** Starts the app and its home screen as it ships: its books hold nothing that decodes. */
    public static ColorEntryActivity shipped() throws Exception {
        Host.start();
        return read();
    }

    /** Opens the home screen and lets its start task read the books. */
    private static ColorEntryActivity read() throws Exception {
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        for (int i = 0; i < 50 && (ErrorLogger.purBundle == null || ErrorLogger.purBundleSecond == null
                || ErrorLogger.purBundleAlt == null || ErrorLogger.cachedList == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return home;
    }

    /** The bundle of one book ("ccc", "jcc" or "ncc") from the test data. */
    public static PurBundle bundle(String book) throws Exception {
        try (Reader reader = new InputStreamReader(HostBooks.class.getResourceAsStream("/books/colors.json"), StandardCharsets.UTF_8)) {
            JsonObject all = JsonParser.parseReader(reader).getAsJsonObject();
            List<Group> groups = EventBuilder.GSON.fromJson(all.get(book), new TypeToken<List<Group>>() {
            }.getType());
            // As the app's reader does, each colour gets a card picture.
            for (Group group : groups) {
                for (Entity entity : group.d) {
                    entity.i = ColorNamePicker.nextAssetName();
                }
            }
            return new PurBundle(groups);
        }
    }
}
