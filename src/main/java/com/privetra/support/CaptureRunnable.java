/*
 * Runnable that schedules or performs an image capture into a Ring's bitmap, depending on type.
 * Any non-zero type hides the view and posts a type-0 run 100 ms later, but only when the shared
 * image reader exists. It then fades the view in. Type 0 reads the latest image, turns it into a
 * screen-sized bitmap, hands it to the ring and shows the view.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.media.Image;
import android.view.View;

import com.privetra.account.GlobalUser;
import com.privetra.colors.screen.Ring;

import java.nio.ByteBuffer;

public final class CaptureRunnable implements Runnable {
    public final int type;
    public final View view;
    public final Ring ring;

    public CaptureRunnable(View view_, Ring ring_, int type_) {
        this.type = type_;
        this.view = view_;
        this.ring = ring_;
    }

    @Override
    public final void run() {
        int type_ = type;
        Ring ring_ = ring;
        View view_ = view;
        switch (type_) {
            case 0: {
                // acquireLatestImage returns null when no new image is available. In that case the
                // view is only made opaque again.
                Image image = GlobalUser.imageReader.acquireLatestImage();

                if (image == null) {
                    view_.setAlpha(1);
                } else {

                    final Image.Plane[] planes = image.getPlanes();

                    ByteBuffer buffer = planes[0].getBuffer();

                    int width = image.getWidth();
                    int height = image.getHeight();


                    int pixelStride = planes[0].getPixelStride();

                    // Rows can be padded beyond width*pixelStride bytes. The bitmap is widened to
                    // cover that padding so copyPixelsFromBuffer takes the whole buffer. Example:
                    // width 1080, pixelStride 4 and rowStride 4352 give rowPadding 32 and
                    // bufferWidth 1088.
                    int rowPadding = planes[0].getRowStride() - (pixelStride * width);

                    int bufferWidth = width + rowPadding / pixelStride;


                    Bitmap bitmap = Bitmap.createBitmap(bufferWidth, height, Bitmap.Config.ARGB_8888);

                    bitmap.copyPixelsFromBuffer(buffer);

                    Bitmap bitmap2;

                    // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT.
                    boolean portrait = ErrorLogger.appContext.getResources().getConfiguration().orientation == 1;

                    if (portrait) {
                        // Portrait crops from the top-left to at most screen width by screen
                        // height, which drops the padding columns.
                        bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, Math.min(DisplayUtils.screenWidth, bitmap.getWidth()), Math.min(DisplayUtils.screenHeight, bitmap.getHeight()));
                    } else {
                        // Landscape cuts a band of croppedHeight rows starting at top, then scales
                        // it to the full screen size.
                        float heightToWidthRatio = (float) DisplayUtils.screenHeight / (float) DisplayUtils.screenWidth;

                        int croppedHeight = (int) (heightToWidthRatio * DisplayUtils.screenHeight);

                        int top = (DisplayUtils.screenWidth - croppedHeight) / 2;

                        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, top, Math.min(DisplayUtils.screenHeight, bitmap.getWidth()), Math.min(croppedHeight, bitmap.getHeight()));

                        bitmap2 = Bitmap.createScaledBitmap(croppedBitmap, DisplayUtils.screenWidth, DisplayUtils.screenHeight, true);

                        // createBitmap and createScaledBitmap may return their source unchanged.
                        // Recycling only when a new object came back keeps the bitmap that is
                        // still in use alive.
                        if (bitmap2 != croppedBitmap)
                            ImageUtils.recycleAll(croppedBitmap);
                    }

                    if (bitmap2 != bitmap)
                        ImageUtils.recycleAll(bitmap);

                    ring_.setBitmap(bitmap2);

                    // Closing the Image after the copy frees it so the reader can hand out further
                    // images.
                    image.close();
                    view_.setAlpha(1);
                    view_.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                // The view is hidden only when a reader exists. The delayed type-0 run then
                // replaces the ring's bitmap and restores alpha.
                if (GlobalUser.imageReader != null && view_ != null) {
                    view_.setAlpha(0);
                    view_.postDelayed(new CaptureRunnable(view_, ring_, 0), 100);
                }
                ring_.invalidate();
                view_.animate().alpha(1).setDuration(500).start();
                break;
            }
        }
    }
}
