/*
 * Runs PhysicsLayout's jbox2d simulation on a single child view under Robolectric. layoutWithBall
 * builds a measured and laid-out layout holding one ball, and frames calls draw repeatedly; the
 * tests treat each draw as one step of the simulation that moves the child. The tests check
 * falling, resting on the floor, freezing while disabled, and rebuilding the world from where the
 * views are drawn.
 */
package com.privetra.w.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.privetra.colors.R;

import org.jbox2d.dynamics.Body;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhysicsLayoutTest {
    /**
     * The floor is at HEIGHT, so a resting ball's top is at 800 - 40 = 760.
     */
    private static final int WIDTH = 400;
    private static final int HEIGHT = 800;
    private static final int BALL = 40;

    /**
     * One offscreen canvas, the size of the layout, is shared by every frame.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));

    private PhysicsLayout layoutWithBall(View ball) {
        PhysicsLayout layout = new PhysicsLayout(RuntimeEnvironment.getApplication());
        // With strong gravity and no restitution, the ball does not bounce and settles within the
        // test's 630 frames.
        layout.gravity = 20.0f;
        layout.setRestitution(0.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BALL, BALL);
        // The ball starts with its top-left corner at x = 100, y = 50; later asserts compare
        // against these values.
        params.leftMargin = 100;
        params.topMargin = 50;
        // The tag is set before addView; the first test then expects a Body under
        // R.id.physics_body_tag once the layout is laid out.
        ball.setTag(R.id.schedule, true);
        layout.addView(ball, params);
        // Exact measure and layout give the layout its full 400 by 800 size before the first
        // frame.
        layout.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, WIDTH, HEIGHT);
        return layout;
    }

    private void frames(PhysicsLayout layout, int count) {
        for (int i = 0; i < count; i++) {
            layout.draw(canvas);
        }
    }

    @Test
    public void aBallFallsAndComesToRestOnTheFloor() {
        View ball = new View(RuntimeEnvironment.getApplication());
        PhysicsLayout layout = layoutWithBall(ball);
        assertTrue(ball.getTag(R.id.physics_body_tag) instanceof Body);

        frames(layout, 30);
        float falling = ball.getY();
        // After 30 frames the ball must have moved down from its starting y of 50.
        assertTrue("falls under gravity", falling > 50.0f);

        frames(layout, 600);
        // After 600 more frames it rests at 760, within 2 px, and x stays at 100 because gravity
        // pulls straight down.
        assertEquals("rests on the floor", HEIGHT - BALL, ball.getY(), 2.0f);
        assertEquals("falls straight down", 100.0f, ball.getX(), 2.0f);
    }

    @Test
    public void aDisabledLayoutFreezesAndARebuiltWorldKeepsPositions() {
        View ball = new View(RuntimeEnvironment.getApplication());
        PhysicsLayout layout = layoutWithBall(ball);
        frames(layout, 30);
        float y = ball.getY();

        // While disabled, frames must leave the ball exactly where it was.
        layout.setEnable(false);
        frames(layout, 30);
        assertEquals(y, ball.getY(), 0.0f);

        // Clearing the world and calling rebuild(true) must create a new world and give the ball a
        // new body in it.
        layout.physicsWorld = null;
        layout.rebuild(true);
        Body body = (Body) ball.getTag(R.id.physics_body_tag);
        assertTrue(body.getWorld() == layout.physicsWorld);
        layout.setEnable(true);
        frames(layout, 1);
        // The new body takes the ball's drawn position, not its margin of y = 50, so one frame
        // moves it by less than 1 px.
        assertEquals("the new body starts where the ball was drawn", y, ball.getY(), 1.0f);
        frames(layout, 30);
        assertTrue("and falls on from there", ball.getY() > y + 1.0f);
    }
}
