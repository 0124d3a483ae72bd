package com.privetra.colors.pur;

import com.privetra.colors.Host;
import com.privetra.colors.HostBooks;
import com.privetra.colors.HostMedia;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.ColorCollection;
import com.privetra.support.Defaults2;
import com.privetra.support.ErrorLogger;

/**
 * The colour books of the test data (HostBooks), on an app with the device's shared storage
 * (HostMedia), where the cards are saved.
 */
final class Books {

    private Books() {
    }

    /** The bundle of one book ("ccc", "jcc" or "ncc") from the test data. */
    static PurBundle bundle(String book) throws Exception {
        return HostBooks.bundle(book);
    }

    /** Starts the app with the device's shared storage, and its home screen with the books. */
    static ColorEntryActivity home() throws Exception {
        Host.start();
        HostMedia.install();
        return HostBooks.books();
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
