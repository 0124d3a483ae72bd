package com.privetra.colors.pur;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.privetra.colors.Host;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.pur.entity.Group;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.ColorCollection;
import com.privetra.support.Defaults2;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The colour books' content as the app holds it once it has read c/p/ccc, jcc and ncc. The app
 * reads those assets only through its decoder, so this checkout does not ship them; the tests
 * give the app a small, real set of published traditional colours (books/colors.json) in the
 * form its reader parses, in place of what the reader would have produced.
 */
final class Books {

    /** The device's shared storage of the running test. */
    static SharedStorage storage;

    private Books() {
    }

    /** The bundle of one book ("ccc", "jcc" or "ncc") from the test data. */
    static PurBundle bundle(String book) throws Exception {
        try (Reader reader = new InputStreamReader(Books.class.getResourceAsStream("/books/colors.json"), StandardCharsets.UTF_8)) {
            JsonObject all = JsonParser.parseReader(reader).getAsJsonObject();
            List<Group> groups = EventBuilder.GSON.fromJson(all.get(book), new TypeToken<List<Group>>() {
            }.getType());
            return new PurBundle(groups);
        }
    }

    /**
     * Starts the app, with the device's shared storage, and its home screen; lets the home
     * screen's start task read the books (it finds nothing to decode here), then hands the app
     * the books' content.
     */
    static ColorEntryActivity home() throws Exception {
        Host.start();
        storage = SharedStorage.install();
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        for (int i = 0; i < 100 && (ErrorLogger.purBundle == null || ErrorLogger.purBundleSecond == null
                || ErrorLogger.purBundleAlt == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ErrorLogger.purBundle = bundle("ccc");
        ErrorLogger.purBundleSecond = bundle("jcc");
        ErrorLogger.purBundleAlt = bundle("ncc");
        return home;
    }

    /**
     * Leaves the app as the next test's fresh process would find it: no books read, no
     * collection, product, signed-in player or game in memory.
     */
    static void leave() {
        ErrorLogger.purBundle = null;
        ErrorLogger.purBundleSecond = null;
        ErrorLogger.purBundleAlt = null;
        ColorCollection.colorHistory.clear();
        ProductManager.currentProduct = null;
        Defaults2.DEFAULT.user = null;
        NameGameActivity.gameState = null;
        Host.leave();
    }
}
