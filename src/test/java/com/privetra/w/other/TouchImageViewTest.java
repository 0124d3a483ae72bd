/*
 * Checks TouchImageView's zoom and pan limits through direct calls on a laid-out view, without
 * touch events. imageBounds reports where the image is drawn after each zoomBy or moveBy.
 */
package com.privetra.w.other;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TouchImageViewTest {

    @Test
    public void zoomStaysBetweenOneAndFourAndTheImageNeverLeavesAGap() {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 200, 200);
        // The 100 px bitmap is scaled up to fill the 200 by 200 view exactly.
        assertEquals(new RectF(0, 0, 200, 200), view.imageBounds());

        // A factor of 10 is capped at zoom 4, so the image is 200 * 4 = 800 px wide.
        view.zoomBy(10f, 100, 100);
        assertEquals(4f, view.zoom, 0f);
        assertEquals(800f, view.imageBounds().width(), 0.01f);

        // Dragged far right, the zoomed image stops with its left edge at the view's left edge.
        view.moveBy(1000, 0);
        assertEquals(0f, view.imageBounds().left, 0.01f);

        // A factor of 0.01 is raised back to zoom 1, and the image again fills the view with no
        // gap.
        view.zoomBy(0.01f, 0, 0);
        assertEquals(1f, view.zoom, 0f);
        assertEquals(new RectF(0, 0, 200, 200), view.imageBounds());
    }
}
