package com.privetra.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.drawable.DrawableCompat;

import com.privetra.account.AppHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Holds only static members for decoding, scaling and tinting images, styling dialogs and fading
 * views.
 */
public abstract class BitmapUtils {

    public static final int DEFAULT_MODE = 0, ZERO = 0;
    public static long lastClickTime = -1L;

    /**
     * Returns true when called within 3 seconds of the last call that returned false. Only a false
     * result moves lastClickTime, so a burst of taps is measured from its first tap. Example:
     * false at 10000 ms, true at 12000, false at 13500.
     */
    public static boolean isDoubleClick() {
        synchronized (BitmapUtils.class) {
            long m = SystemClock.elapsedRealtime();

            if (m - lastClickTime < 3_000L) {
                return true;
            }
            lastClickTime = m;
            return false;
        }
    }

    /**
     * Decodes the image at uri downsampled toward maxSize, or toward the screen size when maxSize
     * is 0 or less. It then rotates by the orientation ImageUtils reports, since BitmapFactory
     * does not apply it. scales is passed on as the retry count of decodeUriBitmap.
     */
    public static Bitmap loadScaledBitmap(Context context, int maxSize, Uri uri, int scales) throws IOException {
        int rotation = ImageUtils.getOrientation(context, uri) % 360;
        BitmapFactory.Options options = readImageBounds(context, uri);
        int targetWidth = maxSize > 0 ? maxSize : DisplayUtils.screenWidth;
        int targetHeight = maxSize > 0 ? maxSize : DisplayUtils.screenHeight;
        int sampleBy = 1;
        int bestWidth = options.outHeight;
        int bestHeight = options.outWidth;
        // sampleBy doubles while both halved dimensions still exceed the target. Example: a
        // 4000x3000 image with maxSize 1000 gives sampleBy 2 and about 2000x1500.
        if (bestWidth > targetHeight || bestHeight > targetWidth) {
            int h2 = bestWidth / 2;
            int w2 = bestHeight / 2;
            while (h2 / sampleBy > targetHeight && w2 / sampleBy > targetWidth) {
                sampleBy *= 2;
            }
        }
        Bitmap bitmap = decodeUriBitmap(context, sampleBy, uri, scales);
        // A bitmap rejected by ImageUtils.isValid is returned as is, without rotation.
        if (!ImageUtils.isValid(bitmap)) {
            return bitmap;
        }
        // Rotation filters and returns a new bitmap; the unrotated decode is not recycled here.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Two stacked rectangles: the tinted copy of color fills the full bounds underneath, and the
     * plain color is inset 1px on the right and bottom, leaving a 1px tinted edge there.
     */
    public static LayerDrawable createRectLayerDrawable(int color) {
        GradientDrawable d1 = new GradientDrawable();
        d1.setShape(GradientDrawable.RECTANGLE);
        d1.setColor(color);
        GradientDrawable d2 = new GradientDrawable();
        d2.setShape(GradientDrawable.RECTANGLE);
        d2.setColor(AppHelper.tintColor(0.5f, color));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{d2, d1});
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 1, 1);
        return layerDrawable;
    }

    /**
     * Halves by powers of two until both sides fit within maxSize. Example: 1000x600 with maxSize
     * 256 gives inSampleSize 4 and 250x150. Any exception yields null.
     */
    public static Bitmap decodeAssetBitmap(int maxSize, String assetName) {
        try {
            byte[] data = readAssetBytes(assetName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int j = 1;
            while (true) {
                if (options.outHeight / j <= maxSize && options.outWidth / j <= maxSize) {
                    break;
                }
                j <<= 1;
            }
            options.inSampleSize = j;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        }
    }

    public static LayerDrawable createOvalLayerDrawable(int color) {
        GradientDrawable d1 = new GradientDrawable();
        d1.setShape(GradientDrawable.OVAL);
        d1.setColor(color);
        GradientDrawable d2 = new GradientDrawable();
        d2.setShape(GradientDrawable.OVAL);
        d2.setColor(AppHelper.tintColor(0.5f, color));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{d2, d1});
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 1, 1);
        return layerDrawable;
    }

    /**
     * true fades to fully opaque, false to fully transparent; null entries are skipped. Only alpha
     * is animated and visibility is left unchanged.
     */
    public static void fadeViews(boolean z, View... viewArr) {
        for (View view : viewArr) {
            if (view != null) {
                view.animate().alpha(z ? 1.0f : 0.0f).start();
            }
        }
    }

    /**
     * retries counts attempts including this one. With 1 or less a SecurityException is rethrown
     * at once; with 2, one retry is made on a local file. The stream is closed in finally even
     * after a successful return.
     */
    public static Bitmap decodeUriBitmap(Context context, int inSampleSize, Uri uri, int retries) throws IOException {
        InputStream openInputStream = null;
        try {
            try {
                openInputStream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                return BitmapFactory.decodeStream(openInputStream, null, options);
            } catch (SecurityException e) {
                // Without read access, retry on a local copy of the content
                int remaining = retries - 1;
                if (remaining > 0) {
                    File fileFromUri = FileUtil.getFileFromUri(context, uri);
                    // A missing or empty copy gives no second attempt, and the original
                    // SecurityException propagates.
                    if (FileUtil.isNonEmptyFile(fileFromUri)) {
                        return decodeUriBitmap(context, inSampleSize, Uri.fromFile(fileFromUri), remaining);
                    } else {
                        throw e;
                    }
                } else {
                    throw e;
                }
            } catch (OutOfMemoryError error) {
                throw error;
            }
        } finally {
            FileUtil.closeQuietly(openInputStream);
        }
    }

    /**
     * Reads the whole asset through FileUtil.xorStream, using bytes from SystemProps.decryptAes of a
     * constant. On IOException it returns a one-byte array rather than null.
     */
    public static byte[] readAssetBytes(String name) {
        AssetManager assets = ErrorLogger.appContext.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open(name);
            return FileUtil.xorStream(inputStream, SystemProps.decryptAes("pSK4FT4XSTPcmJkI7YMojsNqDR8+kgNdErIi4z1/qhV6/7VOFaRY1FCjg3H0DBderGYz6Ka7+OczTDB7HOJkAAkDfLPbeOeZIGInLSeLYMzoCSuyJRW6oD7pc3ydn09v").getBytes());
        } catch (IOException e) {
            return new byte[1];
        } finally {
            FileUtil.closeQuietly(inputStream);
        }
    }

    /**
     * Reads only the image dimensions. On any failure the options are still returned, with the
     * size fields as the failed call left them, so callers must handle zero or negative sizes.
     */
    public static BitmapFactory.Options readImageBounds(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            return options;
        } finally {
            FileUtil.closeQuietly(inputStream);
        }
        return options;
    }

    /**
     * Shows the dialog, then sets its width to 80% of DisplayUtils.screenWidth, e.g. 1080 gives
     * 864. The width is set after showing because the layout applied during show would replace an
     * earlier value.
     */
    public static void styleDialog(AlertDialog alertDialog) {
        alertDialog.getWindow().setWindowAnimations(R.style.BaseDialogFade);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        AppUtils.showSafely(alertDialog, "ShowStyle");
        // Clearing the window background leaves only the content view's own background visible.
        alertDialog.getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.width = (int) (DisplayUtils.screenWidth * 0.8f);
        alertDialog.getWindow().setAttributes(attributes);
    }

    public static Bitmap decodeByteArrayScaled(int maxSize, byte[] data) {
        if (data == null) {
            return null;
        }
        // A maxSize below 1 decodes at full size with default options.
        if (maxSize < 1) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This config stays on the options for the real decode below, giving 2 bytes per pixel
        // instead of 4.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // maxSize is at least 1 here, so the screen fallbacks are never taken.
        int targetWidth = maxSize > 0 ? maxSize : DisplayUtils.screenWidth;
        int targetHeight = maxSize > 0 ? maxSize : DisplayUtils.screenHeight;
        int sampleSize = 1;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        // Same halving rule as loadScaledBitmap. 4000x3000 with maxSize 1000 gives sampleSize 2
        // and a 2000x1500 result, so the output can exceed maxSize.
        if (outHeight > targetHeight || outWidth > targetWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            while (halfHeight / sampleSize > targetHeight && halfWidth / sampleSize > targetWidth) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Tints a mutated copy so drawables sharing the same constant state keep their color. A color
     * of 0 returns the copy untinted.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        if (color != 0) {
            if (copy != null) {
                DrawableCompat.setTint(copy, color);
            }
        }
        return copy;
    }

    /**
     * Reads ro.kernel.qemu from the hidden SystemProperties class by reflection. Any failure, or
     * the property being unset, yields "0".
     */
    public static String getEmulatorFlag() {
        String flag = "0";
        try {
            Method m = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            flag = (String) m.invoke(null, "ro.kernel.qemu", "0");
        } catch (Exception e) {}
        return flag;
    }

    /**
     * Returns true if an su file exists in any listed directory. An exception while checking stops
     * the search and counts as not found.
     */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String path : paths) {
                if (new File(path + "su").exists()) {
                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }
}
