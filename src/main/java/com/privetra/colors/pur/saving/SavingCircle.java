/*
 * A card that shows an entry's color as a gradient circle with its name and p text, plus an
 * optional round asset image framed by a white ring and a thin tinted border. bindEntity stores
 * the color first because setBgImage tints the border from that field. As a result,
 * applyRandomBackground reuses the color of the last bound entry. The framed bitmap is kept in
 * backgroundBitmap and recycled only when a valid new image replaces it.
 */
package com.privetra.colors.pur.saving;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.privetra.account.AppHelper;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.widget.txt.VerticalTextView;
import com.privetra.common.base.ValidImageView;
import com.privetra.support.ErrorLogger;
import com.privetra.support.BitmapUtils;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorNamePicker;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ImageUtils;
import com.privetra.support.SizeApplier;

public class SavingCircle extends CardView {

    /**
     * Color of the last bound entry, read by setBgImage for the border tint; it is 0 until
     * bindEntity runs.
     */
    public int color;
    /**
     * The bitmap of the last image background. It is recycled when a new valid bitmap replaces it.
     */
    public Bitmap backgroundBitmap;

    public SavingCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.moment_circle, this, true);
        ColorsAppUtil.styleCardView(this);
        int imageSize = DisplayUtils.getDimensionPixelSize(R.dimen.dp_120);
        this.getViewTreeObserver().addOnGlobalLayoutListener(new SizeApplier(this, imageSize));
    }

    private void setBgImage(String file) {
        Bitmap bitmap;
        // An empty name gives a null bitmap, which isValid rejects. The view's background is then
        // cleared while backgroundBitmap is left as it was.
        if (TextUtils.isEmpty(file)) {
            bitmap = null;
        } else {
            bitmap = BitmapUtils.decodeAssetBitmap(300, ColorsAppUtil.getColorCardPath(file));
        }
        ValidImageView imageView = findViewById(R.id.image_view);
        if (ImageUtils.isValid(bitmap)) {
            // The old framed bitmap is recycled before its replacement is built; the view stops
            // using it once its background is set below.
            ImageUtils.recycleAll(backgroundBitmap);
            int bdColor = AppHelper.tintColor(0.5f, color);
            int padding = DisplayUtils.dpToPx(3);
            int borderWidth = DisplayUtils.dpToPx(1);
            RoundedBitmapDrawable drawable = createRoundedBitmap(getContext(), bitmap, bdColor, padding, borderWidth);
            backgroundBitmap = drawable.getBitmap();
            imageView.setBackground(drawable);
        } else {
            imageView.setBackground(null);
        }
    }

    public static void applyRandomBackground(final SavingCircle savingCircle, Runnable runnable) {
        savingCircle.setBgImage(ColorNamePicker.nextAssetName());
        runnable.run();
    }

    /**
     * shadow is the border color, scale the padding and style the border width, as setBgImage
     * passes them. The canvas side is 1.3 times the larger bitmap side plus twice the padding. A
     * 300 x 200 bitmap with 9 px padding gives 390 + 18 = 408 px, with the image centred at (54,
     * 104). The source bitmap is recycled after drawing, so callers must not use it afterwards.
     */
    private static RoundedBitmapDrawable createRoundedBitmap(
            Context context, Bitmap bitmap, int shadow, int scale, int style) {
        Resources resources = context.getResources();
        int bitmapSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int mWidth = (int) (bitmapSize * 1.3);
        mWidth = mWidth + 2 * scale;
        Bitmap mBitmap = Bitmap.createBitmap(mWidth, mWidth, Bitmap.Config.ARGB_8888);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);

        Canvas capacity = new Canvas(mBitmap);
        float left = (mWidth - bitmap.getWidth()) / 2f;
        float top = (mWidth - bitmap.getHeight()) / 2f;
        capacity.drawBitmap(bitmap, left, top, mPaint);
        ImageUtils.recycleAll(bitmap);

        mPaint.setStyle(Paint.Style.STROKE);
        // Both rings are stroked on the full-width circle, so half of each stroke falls outside
        // the canvas. The white ring shows as a band padding px wide inside the edge. The tinted
        // border, drawn over it, shows half its width.
        mPaint.setStrokeWidth(scale * 2);
        mPaint.setColor(Color.WHITE);
        capacity.drawCircle(capacity.getWidth() / 2f, capacity.getHeight() / 2f,
                capacity.getWidth() / 2f, mPaint);

        mPaint.setColor(shadow);
        mPaint.setStrokeWidth(style);
        capacity.drawCircle(capacity.getWidth() / 2f, capacity.getHeight() / 2f,
                capacity.getWidth() / 2f, mPaint);

        // setCircular masks the square canvas to its inscribed circle, so the corners of mBitmap
        // outside the ring are not drawn.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, mBitmap);
        drawable.setCircular(true);
        drawable.setAntiAlias(true);
        return drawable;
    }

    public final void bindEntity(Entity entity, int fontFamily, Runnable runnable) {
        // color must be set before setBgImage at the end, which reads it for the border tint.
        color = Color.parseColor(entity.getValue());
        setOnClickListener(new ClickHandler(13, this, runnable));
        TextView nameView = findViewById(R.id.name_view);
        if (fontFamily != 0) {
            // fontFamily is a font resource id; 0 keeps the layout's typeface.
            nameView.setTypeface(ResourcesCompat.getFont(ErrorLogger.appContext, fontFamily));
        }
        nameView.setText(entity.n);
        nameView.setTextColor(color);
        ((VerticalTextView) findViewById(R.id.desc_view)).setText(entity.p);
        ((VerticalTextView) findViewById(R.id.desc_view)).setTextColor(color);

        // The card takes a 0.2 shade of the color. The circle runs from the color itself to its
        // 0.7 tint, top-left to bottom-right.
        int colorBg = AppHelper.shadeColor(0.2f, color);
        setCardBackgroundColor(colorBg);

        int start = color;
        int end = AppHelper.tintColor(0.7f, color);
        GradientDrawable bgDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR, new int[]{start, end});
        bgDrawable.setShape(GradientDrawable.OVAL);
        findViewById(R.id.circle_view).setBackground(bgDrawable);
        setBgImage(entity.i);
    }
}
