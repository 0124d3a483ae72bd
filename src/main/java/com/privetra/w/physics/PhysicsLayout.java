package com.privetra.w.physics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.privetra.colors.R;

import java.util.Random;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

/**
 * Lays its children out like a FrameLayout, then lets each one fall as a body of a jbox2d world.
 * Gravity pulls toward the bottom, the four edges of the layout are walls, and on every drawn
 * frame the world steps once and each child is moved and turned to match its body. A child tagged
 * true under R.id.schedule is a ball, any other child a box. Each body is kept as its child's tag
 * under R.id.physics_body_tag, so callers can push it.
 */
public class PhysicsLayout extends FrameLayout {
    /**
     * Seconds the world advances per drawn frame.
     */
    private static final float FRAME_STEP = 1.0f / 60.0f;
    /**
     * One meter of the world is this many dp on screen.
     */
    private static final float DP_PER_METER = 20.0f;
    /**
     * Thickness of each wall, in meters. The walls lie just outside the layout's edges.
     */
    private static final float WALL_THICKNESS = 1.0f;

    /**
     * Read when a world is made; y grows downward, so a positive value pulls toward the bottom.
     */
    public float gravity = 9.8f;
    /**
     * friction, density and damping are read when a body is made.
     */
    public float friction = 0.3f;
    public float density = 0.2f;
    public float damping = 0.0f;
    /**
     * Null until the first layout. Setting it to null drops every body; the next rebuild makes a
     * new world.
     */
    public World physicsWorld;
    public final Random random = new Random();
    private float restitution = 0.3f;
    private boolean enabled = true;
    private final float pixelsPerMeter;
    private Body walls;
    private int wallsWidth;
    private int wallsHeight;

    public PhysicsLayout(Context context) {
        this(context, null);
    }

    public PhysicsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pixelsPerMeter = DP_PER_METER * context.getResources().getDisplayMetrics().density;
        // The world steps from onDraw, which a ViewGroup skips unless it is told it draws.
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        rebuild(changed);
    }

    /**
     * Makes the world match the children. Without a world (first layout, or after a caller set
     * physicsWorld to null) a new one is made with the current gravity, and every child gets a
     * body where it is drawn now, so the children keep their places. With a world only children
     * that have no body yet get one. The walls are remade for a new world, when wallsChanged is
     * set, and when the layout's size differs from theirs.
     */
    public final void rebuild(boolean wallsChanged) {
        boolean newWorld = physicsWorld == null;
        if (newWorld) {
            physicsWorld = new World(new Vec2(0.0f, gravity));
            walls = null;
        }
        int width = getWidth();
        int height = getHeight();
        if (newWorld || wallsChanged || width != wallsWidth || height != wallsHeight) {
            createWalls(width, height);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            Body body = (Body) child.getTag(R.id.physics_body_tag);
            // A body of an earlier world is stale and is replaced.
            if (body == null || body.getWorld() != physicsWorld) {
                createBody(child);
            }
        }
        invalidate();
    }

    /**
     * One static body holds the four walls. Until the layout has a size there are none.
     */
    private void createWalls(int width, int height) {
        if (walls != null && walls.getWorld() == physicsWorld) {
            physicsWorld.destroyBody(walls);
        }
        walls = null;
        wallsWidth = width;
        wallsHeight = height;
        if (width <= 0 || height <= 0) {
            return;
        }
        float w = width / pixelsPerMeter;
        float h = height / pixelsPerMeter;
        float t = WALL_THICKNESS;
        BodyDef def = new BodyDef();
        def.type = BodyType.STATIC;
        walls = physicsWorld.createBody(def);
        // Floor and ceiling reach past the corners, so nothing slips out between two walls.
        addWall(w / 2.0f + 2.0f * t, t, new Vec2(w / 2.0f, h + t));
        addWall(w / 2.0f + 2.0f * t, t, new Vec2(w / 2.0f, -t));
        addWall(t, h / 2.0f + 2.0f * t, new Vec2(-t, h / 2.0f));
        addWall(t, h / 2.0f + 2.0f * t, new Vec2(w + t, h / 2.0f));
    }

    private void addWall(float halfWidth, float halfHeight, Vec2 center) {
        PolygonShape box = new PolygonShape();
        box.setAsBox(halfWidth, halfHeight, center, 0.0f);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = box;
        fixture.friction = friction;
        fixture.restitution = restitution;
        walls.createFixture(fixture);
    }

    /**
     * The body starts at the child's drawn center and angle. A child that has no size yet gets
     * none; the next layout gives it one.
     */
    private void createBody(View child) {
        child.setTag(R.id.physics_body_tag, null);
        if (child.getWidth() <= 0 || child.getHeight() <= 0) {
            return;
        }
        float halfWidth = child.getWidth() / pixelsPerMeter / 2.0f;
        float halfHeight = child.getHeight() / pixelsPerMeter / 2.0f;
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        def.position.set(child.getX() / pixelsPerMeter + halfWidth, child.getY() / pixelsPerMeter + halfHeight);
        def.angle = (float) Math.toRadians(child.getRotation());
        def.linearDamping = damping;
        def.angularDamping = damping;
        Shape shape;
        if (Boolean.TRUE.equals(child.getTag(R.id.schedule))) {
            // A ball fills the smaller side of its view.
            CircleShape circle = new CircleShape();
            circle.setRadius(Math.min(halfWidth, halfHeight));
            shape = circle;
        } else {
            PolygonShape box = new PolygonShape();
            box.setAsBox(halfWidth, halfHeight);
            shape = box;
        }
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = density;
        fixture.friction = friction;
        fixture.restitution = restitution;
        Body body = physicsWorld.createBody(def);
        body.createFixture(fixture);
        child.setTag(R.id.physics_body_tag, body);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        Body body = (Body) child.getTag(R.id.physics_body_tag);
        if (body != null && physicsWorld != null && body.getWorld() == physicsWorld) {
            physicsWorld.destroyBody(body);
        }
        child.setTag(R.id.physics_body_tag, null);
    }

    /**
     * While enabled, each frame steps the world once, moves the children to their bodies and asks
     * for the next frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!enabled || physicsWorld == null) {
            return;
        }
        physicsWorld.step(FRAME_STEP, 8, 3);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            Body body = (Body) child.getTag(R.id.physics_body_tag);
            if (body == null || body.getWorld() != physicsWorld) {
                continue;
            }
            Vec2 position = body.getPosition();
            child.setX(position.x * pixelsPerMeter - child.getWidth() / 2.0f);
            child.setY(position.y * pixelsPerMeter - child.getHeight() / 2.0f);
            child.setRotation((float) Math.toDegrees(body.getAngle()));
        }
        invalidate();
    }

    /**
     * Turning it off freezes the children where they are; turning it on lets them move again.
     */
    public final void setEnable(boolean enable) {
        enabled = enable;
        if (enable) {
            invalidate();
        }
    }

    /**
     * Bounciness of later bodies, also given at once to the bodies and walls that exist.
     */
    public final void setRestitution(float value) {
        restitution = value;
        if (walls != null) {
            setRestitution(walls, value);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            Body body = (Body) getChildAt(i).getTag(R.id.physics_body_tag);
            if (body != null) {
                setRestitution(body, value);
            }
        }
    }

    private static void setRestitution(Body body, float value) {
        for (Fixture fixture = body.getFixtureList(); fixture != null; fixture = fixture.getNext()) {
            fixture.setRestitution(value);
        }
    }
}
