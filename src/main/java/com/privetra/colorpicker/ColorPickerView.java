package com.privetra.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.privetra.account.AppHelper;
import com.privetra.colorpicker.flag.FlagMode;
import com.privetra.colors.R;
import com.privetra.support.BaseDialog;
import com.privetra.support.ChangeListener;
import com.privetra.support.ColorPickerLayoutListener;
import com.privetra.support.ColorPickerStore;
import com.privetra.support.ColorPickerTask;
import com.privetra.support.ColorWheelDrawable;
import com.privetra.support.DisplayUtils;

/**
 * Picks colours from a palette: an image, or the hue/saturation wheel by default. Touching moves
 * the selector and reads the colour under it; a flag above the selector shows that colour while
 * the magnifier is on. The listener hears when a pick starts, each colour picked, the colour the
 * pick ends on and when the selector is reset.
 */
public class ColorPickerView extends FrameLayout {
    public static final int DEFAULT_ID = 0;
    public final ImageView paletteView;
    public final ImageView selector;
    public final ColorPickerStore store;
    public ChangeListener listener;
    public BaseDialog flagView;
    public boolean magnifierVisible;
    /**
     * The colour under the selector.
     */
    public int pickedColor;
    /**
     * Selector position in this view's coordinates.
     */
    public Point selectorState;
    public int savedColor = -1;
    public Point savedPoint;
    public String preferenceName;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        store = new ColorPickerStore(context);
        paletteView = new ImageView(context);
        paletteView.setScaleType(ImageView.ScaleType.FIT_XY);
        paletteView.setImageDrawable(new ColorWheelDrawable());
        addView(paletteView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int size = DisplayUtils.dpToPx(20);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(DisplayUtils.dpToPx(2), Color.WHITE);
        selector = new ImageView(context);
        selector.setImageDrawable(ring);
        addView(selector, new LayoutParams(size, size));
        // The saved colour and point are restored once the view has its size.
        getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerLayoutListener(this));
    }

    public String getPreferenceName() {
        return preferenceName;
    }

    public final int getColor() {
        return pickedColor;
    }

    /**
     * The palette colour at (x, y) in this view's coordinates; 0 (transparent) outside the
     * palette.
     */
    public final int getColorAt(int x, int y) {
        Drawable drawable = paletteView.getDrawable();
        int width = paletteView.getWidth();
        int height = paletteView.getHeight();
        if (drawable == null || width <= 0 || height <= 0 || x < 0 || y < 0 || x >= width || y >= height) {
            return 0;
        }
        if (drawable instanceof ColorWheelDrawable) {
            drawable.setBounds(0, 0, width, height);
            return ((ColorWheelDrawable) drawable).colorAt(x, y);
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The palette is stretched over the view (FIT_XY), so the view point maps linearly.
            int bx = Math.min(bitmap.getWidth() - 1, x * bitmap.getWidth() / width);
            int by = Math.min(bitmap.getHeight() - 1, y * bitmap.getHeight() / height);
            return bitmap.getPixel(bx, by);
        }
        return 0;
    }

    /**
     * Puts the selector's centre on (x, y) and remembers the point.
     */
    public final void moveSelectorTo(int x, int y) {
        selectorState = new Point(x, y);
        selector.setX(x - selector.getWidth() / 2f);
        selector.setY(y - selector.getHeight() / 2f);
        setPointer(selectorState);
    }

    /**
     * Moves the selector to the nearest point of the palette and picks the colour there.
     */
    public final void pickColorAt(Point point) {
        Point target = AppHelper.getPickerPoint(this, point);
        moveSelectorTo(target.x, target.y);
        setColor(getColorAt(target.x, target.y), true);
    }

    /**
     * Sets the picked colour; fromUser tells the listener about it.
     */
    public final void setColor(int color, boolean fromUser) {
        pickedColor = color;
        refreshFlag();
        if (fromUser) {
            post(new ColorPickerTask(this, 1));
        }
    }

    /**
     * Sets the picked colour without telling the listener.
     */
    public final void setPureColor(int color) {
        pickedColor = color;
        refreshFlag();
    }

    /**
     * Selects color on the wheel palette; other palettes cannot be searched for a colour.
     */
    public final void applyColor(int color) throws IllegalAccessException {
        Drawable drawable = paletteView.getDrawable();
        if (!(drawable instanceof ColorWheelDrawable)) {
            throw new IllegalAccessException("the palette is not the colour wheel");
        }
        drawable.setBounds(0, 0, paletteView.getWidth(), paletteView.getHeight());
        Point point = ((ColorWheelDrawable) drawable).pointOf(color);
        moveSelectorTo(point.x, point.y);
        setColor(color, true);
    }

    /**
     * Puts the selector back on a point remembered in selectorState.
     */
    public final void restoreSelector(Point state) {
        if (state != null) {
            moveSelectorTo(state.x, state.y);
        }
    }

    /**
     * Places the flag above point.
     */
    public final void setPointer(Point point) {
        BaseDialog flag = flagView;
        if (flag == null || point == null) {
            return;
        }
        flag.setX(point.x - flag.getWidth() / 2f);
        flag.setY(point.y - flag.getHeight() - selector.getHeight() / 2f);
    }

    /**
     * Starting state without a saved one: the selector in the middle and its colour picked quietly.
     */
    public final void initDefault() {
        int x = getMeasuredWidth() / 2;
        int y = getMeasuredHeight() / 2;
        moveSelectorTo(x, y);
        setPureColor(getColorAt(x, y));
    }

    /**
     * Back to the middle of the (new) palette; the listener hears the colour there and the reset.
     */
    public final void refresh() {
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        moveSelectorTo(x, y);
        setColor(getColorAt(x, y), true);
        if (listener != null) {
            listener.onReset();
        }
    }

    public final void setColorListener(ChangeListener listener) {
        this.listener = listener;
    }

    public final void setFlagView(BaseDialog flagView) {
        if (this.flagView != null) {
            removeView(this.flagView);
        }
        this.flagView = flagView;
        flagView.setVisibility(View.GONE);
        addView(flagView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The palette drawable is let go when the activity is destroyed.
     */
    public final void setLifecycleOwner(AppCompatActivity activity) {
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                paletteView.setImageDrawable(null);
            }
        });
    }

    public final void setScaleType(ImageView.ScaleType scaleType) {
        paletteView.setScaleType(scaleType);
    }

    public final void setPaletteDrawable(Drawable drawable) {
        paletteView.setImageDrawable(drawable);
    }

    public final void useDefaultPalette() {
        paletteView.setImageDrawable(new ColorWheelDrawable());
    }

    /**
     * Shows or hides the flag. In FADE mode hiding fades it out.
     */
    public final void setMagnifierVisibility(boolean visible) {
        magnifierVisible = visible;
        BaseDialog flag = flagView;
        if (flag == null) {
            return;
        }
        if (visible) {
            flag.animate().cancel();
            flag.setAlpha(1f);
            flag.setVisibility(View.VISIBLE);
            refreshFlag();
            setPointer(selectorState);
        } else if (flag.getVisibility() == View.VISIBLE && flag.flagMode == FlagMode.FADE) {
            flag.animate().alpha(0f).setDuration(200).withEndAction(() -> flag.setVisibility(View.GONE)).start();
        } else {
            flag.setVisibility(View.GONE);
        }
    }

    private void refreshFlag() {
        if (flagView != null) {
            ((ImageView) flagView.findViewById(R.id.card_image)).setImageDrawable(new android.graphics.drawable.ColorDrawable(pickedColor));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                post(new ColorPickerTask(this, 0));
                pickColorAt(point);
                return true;
            case MotionEvent.ACTION_MOVE:
                pickColorAt(point);
                return true;
            case MotionEvent.ACTION_UP:
                pickColorAt(point);
                if (listener != null) {
                    listener.onIndexChanged(pickedColor);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size moves the palette under the selector, so the colour is read again there.
        if (oldw > 0 && oldh > 0 && selectorState != null) {
            post(new ColorPickerTask(this, 2));
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (listener != null) {
            listener.onVisibilityChanged(visibility, visibility == View.VISIBLE);
        }
    }
}
