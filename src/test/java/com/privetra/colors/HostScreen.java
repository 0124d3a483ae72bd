package com.privetra.colors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.view.Surface;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's screen capture under Robolectric, which has none: what the system's consent
 * screen returns (a grant under MediaProjectionManager.EXTRA_MEDIA_PROJECTION), the projection
 * that the grant opens, and a virtual display that mirrors what the screen shows into the
 * surface it is given, one frame each time the screen changes. The frame reaches the app's
 * ImageReader as RGBA_8888 pixels, and a window is drawn when a test shows the next display
 * frame. Tests that use it name these shadows in @Config(shadows).
 */
public final class HostScreen {
    private static final List<Surface> mirrors = new ArrayList<>();
    private static Bitmap screen;
    private static Bitmap posted;

    private HostScreen() {
    }

    /** What the consent screen returns when the user allows the capture. */
    public static Intent consent() {
        Intent data = new Intent();
        data.putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        return data;
    }

    /** The screen shows frame; every virtual display mirrors it as a new frame. */
    public static void show(Bitmap frame) {
        screen = frame;
        for (Surface surface : mirrors) {
            post(surface);
        }
    }

    /**
     * Draws a window's views once, as the display does on its next frame: Robolectric's legacy
     * graphics lays windows out but never draws them.
     */
    public static void frame(View window) {
        Bitmap target = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(target));
    }

    /** Before each test: no display mirrors the screen yet. */
    public static void reset() {
        mirrors.clear();
        screen = null;
        posted = null;
    }

    private static void post(Surface surface) {
        if (screen == null) {
            return;
        }
        posted = screen;
        Canvas canvas = surface.lockCanvas(null);
        surface.unlockCanvasAndPost(canvas);
    }

    /** The manager opens a projection only for a grant the consent screen gave. */
    @Implements(MediaProjectionManager.class)
    public static class ShadowProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            if (resultCode != Activity.RESULT_OK || resultData == null) {
                return null;
            }
            IBinder grant = resultData.getIBinderExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION);
            if (grant == null) {
                return null;
            }
            IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                    IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                    (proxy, method, args) -> {
                        Class<?> type = method.getReturnType();
                        if (method.getName().equals("asBinder")) {
                            return grant;
                        }
                        if (type == boolean.class) {
                            return true;
                        }
                        return type == int.class ? 0 : null;
                    });
            Context context = RuntimeEnvironment.getApplication();
            return new MediaProjection(context, projection);
        }
    }

    /** The virtual display mirrors the screen into the given surface from now on. */
    @Implements(MediaProjection.class)
    public static class ShadowProjection {
        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            mirrors.add(surface);
            post(surface);
            return null;
        }
    }

    /** An acquired image holds the frame last posted, scaled to its reader. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class ShadowFrame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Object image;

        @Implementation
        protected Image.Plane[] getPlanes() throws Exception {
            ImageReader reader = ReflectionHelpers.getField(image, "this$0");
            Bitmap frame = Bitmap.createScaledBitmap(posted, reader.getWidth(), reader.getHeight(), false);
            Class<?> planeType = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Image.Plane plane = (Image.Plane) ReflectionHelpers.callConstructor(planeType,
                    ClassParameter.from(image.getClass(), image),
                    ClassParameter.from(int.class, frame.getWidth() * 4),
                    ClassParameter.from(int.class, 4),
                    ClassParameter.from(ByteBuffer.class, ByteBuffer.allocateDirect(frame.getByteCount())));
            // The pixels go in as the plane hands them out (in its byte order), so that a bitmap
            // filled from the plane holds the frame's colours.
            ByteBuffer buffer = plane.getBuffer();
            frame.copyPixelsToBuffer(buffer);
            buffer.rewind();
            return new Image.Plane[]{plane};
        }
    }
}
