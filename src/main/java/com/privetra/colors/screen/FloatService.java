/*
 * Each start command runs in order: on Android O and later it goes to the foreground with a blank
 * notification, then replaces any earlier overlay with a new ColorCollectionView centred on
 * screen. It then builds the projection from the result_code and result_data extras and mirrors
 * the display into a one-image reader. The drag listener gets the service itself, so the layout
 * params and pull and touch fields are reachable from it. onDestroy releases the display, stops
 * the projection, closes the reader and removes the overlay.
 */
package com.privetra.colors.screen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.privetra.account.GlobalUser;
import com.privetra.colors.R;
import com.privetra.support.CaptureRunnable;
import com.privetra.support.DisplayUtils;
import com.privetra.support.FloatDragListener;
import com.privetra.support.NotificationUtils;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.Toaster;

/**
 * Shows a draggable floating picker overlay and mirrors the screen into an ImageReader, which is
 * published through GlobalUser.imageReader.
 */
public class FloatService extends Service {
    public static final int DEFAULT_VALUE = 0;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public ColorCollectionView floatView;
    public Ring ringView;
    public float leftPull;
    public float topPull;
    public float rightPull;
    public float bottomPull;
    public Float leftTouchX;
    public Float topTouchY;
    public Float rightTouchX;
    public Float bottomTouchY;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        if (imageReader != null) {
            // Clears the global reference only if it still points at this reader, so a reader
            // published by another instance is left alone.
            if (GlobalUser.imageReader == imageReader) {
                GlobalUser.imageReader = null;
            }
            imageReader.close();
        }
        windowManager.removeView(floatView);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id includes this instance's hash code; startForeground must be called
            // once the service is started as a foreground service on Android O and later.
            String channelId = "colors" + hashCode();
            NotificationChannel channel = NotificationUtils.createChannel(channelId, getString(R.string.app_name));

            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(1, notification);
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Removes the overlay from an earlier start so the service holds only one panel.
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
        floatView = new ColorCollectionView(this);
        ringView = floatView.findViewById(R.id.ring);
        // Sized from the ring dimensions and shown as an overlay window. Not focusable, so key
        // input stays with the app beneath; not touch modal, so touches outside the panel pass
        // through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                DisplayUtils.getDimensionPixelSize(R.dimen.ring_size),
                DisplayUtils.getDimensionPixelSize(R.dimen.ring_card_height),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        // Centres the panel: on a 1080-pixel-wide screen with a 300-pixel panel, x = (1080 - 300)
        // / 2 = 390.
        params.x = (DisplayUtils.screenWidth - params.width) / 2;
        params.y = (DisplayUtils.screenHeight - params.height) / 2;
        this.layoutParams = params;
        windowManager.addView(floatView, layoutParams);

        floatView.setCloseListener(new TaskDispatcher(20, this));
        // the overlay stays invisible until the delayed task runs
        View view = floatView;
        view.setAlpha(0.0F);
        view.postDelayed(new CaptureRunnable(view, ringView, 1), 500L);
        floatView.setOnTouchListener(new FloatDragListener(this));
        // A null intent carries no projection data, so the service stops; START_NOT_STICKY asks
        // the system not to recreate it.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The extras carry the result of the screen-capture consent prompt.
        int resultCode = intent.getIntExtra("result_code", -1);
        Intent data = intent.getParcelableExtra("result_data");
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            Toaster.showLongToastRes(R.string.no_external);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include the system bars, so the mirror covers the whole physical screen.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        // With maxImages 1, a consumer must close an acquired image before the reader can hand out
        // the next frame.
        imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 1);

        // mirror the whole screen into the shared ImageReader
        virtualDisplay = mediaProjection.createVirtualDisplay("VDSC",
                metrics.widthPixels,
                metrics.heightPixels,
                metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(),
                null, null);


        // Published only after the virtual display is feeding the reader.
        GlobalUser.imageReader = imageReader;
        return super.onStartCommand(intent, flags, startId);
    }
}
