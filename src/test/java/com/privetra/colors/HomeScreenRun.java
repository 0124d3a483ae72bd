/*
 * Drives the app under Robolectric as a user's first launch would. homeScreen starts the host,
 * opens the splash from its launcher intent, accepts the privacy dialog, then builds whatever
 * activity the splash started next and gives it time to settle. start prints the visible text of
 * that screen by walking its view tree, while picture lays the same tree out at a fixed size and
 * draws it into a PNG. After each test, leave clears the application so the next test starts a
 * fresh one.
 */
package com.privetra.colors;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetra.colors.entry.ColorEntryActivity;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the local server and the app from its launcher as a first
 * run (privacy dialog accepted), then prints what the home screen holds; where the machine's
 * native graphics allow it, it also writes target/home-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeScreenRun {

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void start() throws Exception {
        print(homeScreen());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picture() throws Exception {
        // Maps the JVM's architecture name to the folder name the native library is looked up
        // under, so "amd64" becomes "x86_64".
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        // On Linux the test is skipped, not failed, when no native graphics library for this
        // architecture is on the class path; other systems always go ahead.
        Assume.assumeTrue("no native graphics for " + arch, !System.getProperty("os.name").toLowerCase().contains("linux")
                || getClass().getClassLoader().getResource("native/linux/" + arch + "/librobolectric-nativeruntime.so") != null);
        View root = homeScreen().getWindow().getDecorView();
        // Both sizes are exact, so the picture is 1080 by 1920 whatever display Robolectric
        // emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen picture: " + png.getAbsolutePath());
    }

    private static ColorEntryActivity homeScreen() throws Exception {
        Host.start();
        System.out.println("server: " + Host.server.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // First run: the privacy dialog; its consent button goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        ShadowLooper.idleMainLooper();
        // The activity the splash asked to start after consent; building it from this same intent
        // keeps any extras the splash put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash -> " + next.getComponent().getClassName());
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class, next).setup().get();
        // Gives the home screen's background work time to finish, then runs what it posted to the
        // main thread.
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static void print(ColorEntryActivity home) {
        System.out.println("home screen (" + home.getClass().getName() + "):");
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so the walk stops here before its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable text views are marked as buttons, so a clickable view reading "OK" prints
            // as "  [button] OK".
            System.out.println("  " + (view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
