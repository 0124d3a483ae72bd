package com.privetra.colors.pur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.pur.saving.SavingBookmark;
import com.privetra.colors.pur.saving.SavingMainCard;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.PreviewConfig;
import com.privetra.support.WatermarkDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * J10b: the colour card of a book colour, opened from the book's card.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ColorCardJobTest {

    @After
    public void leave() {
        Books.leave();
    }

    @Test
    public void cardTakesStylesAndTextThenSavesAndBecomesTheWallpaper() throws Exception {
        PColorSavingActivity card = openCard(Books.home());
        assertEquals("猩红", card.colorEntity.n);

        // The five styles: each tab shows its own card only.
        ViewGroup tabs = card.findViewById(R.id.PColorSaving_typeList);
        int[] cards = {R.id.PColorSaving_cardMain, R.id.PColorSaving_cardPur, R.id.PColorSaving_cardCircle,
                R.id.PColorSaving_cardBookMark, R.id.PColorSaving_cardColorful};
        for (int i = cards.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(cards[i], card.findVisibleCard().getId());
        }
        // The main card shows the colour's card picture from the app's assets.
        ImageView picture = ((SavingMainCard) card.findViewById(R.id.PColorSaving_cardMain)).image;
        waitFor(() -> picture.getDrawable() != null);

        // The card text: the dialog keeps 3 characters at most.
        View bar = card.getSupportActionBar().getCustomView();
        bar.findViewById(R.id.bar_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);
        input.setText("胭脂红色");
        dialog.findViewById(R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("胭脂红", ((SavingMainCard) card.findViewById(R.id.PColorSaving_cardMain)).titleView.getText().toString());
        assertEquals("胭脂红", ((SavingBookmark) card.findViewById(R.id.PColorSaving_cardBookMark)).titleView.getText().toString());

        // Save the card to the gallery, then make the wallpaper picture with the bottom button,
        // which the gallery keeps too (the system's "set as" takes it from there).
        bar.findViewById(R.id.bar_right).performClick();
        waitFor(() -> pictures("Pictures/" + card.getPackageName() + "/").size() == 1);
        card.findViewById(R.id.PColorSaving_btnApply).performClick();
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, pictures("Pictures/").size());
        assertTrue(pictures("Pictures/").get(0).length() > 0);
    }

    @Test
    public void watermarkStaysWhileSavingAndWallpaperAreUsedUp() throws Exception {
        // The product and its daily limits, as the app fetches them (saving 3, wallpaper 1).
        ColorEntryActivity home = Books.home();
        ProductManager.fetchPayInfo(RuntimeEnvironment.getApplication(), true, null, null);
        waitFor(() -> ProductManager.currentProduct != null);
        PColorSavingActivity card = openCard(home);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(watermarked(card));

        View bar = card.getSupportActionBar().getCustomView();
        bar.findViewById(R.id.bar_back).performClick();
        waitFor(() -> pictures("Pictures/").size() == 1);
        // The wallpaper is used up, for the bottom button too; saving is not: no watermark yet.
        card.findViewById(R.id.PColorSaving_btnApply).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pictures("Pictures/").size());
        assertFalse(watermarked(card));
        for (int saved = 1; saved <= 3; saved++) {
            bar.findViewById(R.id.bar_right).performClick();
            int count = saved;
            waitFor(() -> pictures("Pictures/" + card.getPackageName() + "/").size() == count);
        }
        // Both used up: the refused save saves nothing and the watermark covers the screen.
        bar.findViewById(R.id.bar_right).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(watermarked(card));
        Thread.sleep(300);
        assertEquals(3, pictures("Pictures/" + card.getPackageName() + "/").size());

        // It stays on the card screen opened next.
        PColorSavingActivity again = Robolectric.buildActivity(PColorSavingActivity.class, card.getIntent()).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(watermarked(again));
    }

    /** Opens the Chinese book from the home screen, then the card of its first colour. */
    static PColorSavingActivity openCard(ColorEntryActivity home) {
        home.findViewById(R.id.pagePurColor).performClick();
        PurColorActivity book = Robolectric.buildActivity(PurColorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        book.findViewById(R.id.card_around_layout).performClick();
        Intent intent = shadowOf(book).getNextStartedActivity();
        PColorSavingActivity card = Robolectric.buildActivity(PColorSavingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return card;
    }

    /** Whether the app's watermark overlay lies over the screen's content. */
    static boolean watermarked(PColorSavingActivity card) {
        PreviewConfig config = PreviewConfig.instance;
        return config != null && config.overlayView != null
                && config.overlayView.getParent() == card.findViewById(android.R.id.content)
                && config.overlayView.getBackground() instanceof WatermarkDrawable;
    }

    /** The pictures the gallery holds under relativePath. */
    static List<File> pictures(String relativePath) {
        return HostMedia.files(relativePath);
    }

    /** Lets the app's background work and main-thread follow-ups run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
