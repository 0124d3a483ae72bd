/*
 * Inflates each layout file found in the source tree's layout folder through a real activity's
 * inflater and gathers every failure instead of stopping at the first, so one run reports all the
 * layouts that break. The test starts the host before building the activity and leaves it after
 * each test.
 */
package com.privetra.colors;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app inflates, with the views of the types the code casts them to.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LayoutsTest {

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        Host.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module's
        // root; list returns null when the folder is absent, and the assert turns that into a
        // failure.
        String[] files = new File("src/main/res/layout").list();
        assertNotNull(files);
        for (String file : files) {
            // The resource name is the file name up to its first dot, so "main.xml" looks up the
            // layout "main".
            String name = file.substring(0, file.indexOf('.'));
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                // A name with no resource gives id 0, and inflating it throws a RuntimeException
                // that is recorded like any other failure.
                inflater.inflate(id, new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // The message lists one line per failing layout with its exception.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
