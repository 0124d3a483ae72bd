package com.privetra.colors;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetra.support.ColorSwatchView;
import com.privetra.support.TagItemView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the job tests do on the app's screens as a user would: tap a text, lay a screen out at a
 * phone's size, wait while the app's background work goes on, read the clipboard.
 */
public final class Screens {

    private Screens() {
    }

    /** Taps the first view under view that shows this text; whether there was one. */
    public static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view instanceof TagItemView && text.equals(((TagItemView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Ticks every colour swatch under view. */
    public static void tick(View view) {
        if (view instanceof ColorSwatchView) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tick(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Measures and lays the view out on a 1080 x 1920 screen. */
    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper while the app's background work goes on, for up to tenths * 100 ms. */
    public static void waitFor(BooleanSupplier done, int tenths) throws InterruptedException {
        for (int i = 0; i < tenths && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper and the app's background work for ms milliseconds. */
    public static void idle(int ms) throws InterruptedException {
        waitFor(() -> false, ms / 100);
    }

    /** The text on the clipboard. */
    public static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
