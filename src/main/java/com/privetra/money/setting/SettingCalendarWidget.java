/*
 * Builds a small moon-phase view for the current date and turns it into a floating icon on the
 * settings screen. load creates and sizes the view. onEvent receives a view, captures it to a
 * bitmap with a soft white shadow, places a FloatingIconView near the top right of root_view and
 * stores it in host.overlayHelper. onSettingItemClicked logs a settings analytics event.
 */
package com.privetra.money.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.privetra.money.R;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.Callback3;
import com.privetra.support.DataLoader;
import com.privetra.support.DisplayUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.FloatingIconView;
import com.privetra.support.IconClickListener;
import com.privetra.support.ImageUtils;
import com.privetra.support.MoonPhaseView;
import com.privetra.support.Toaster;

import java.util.Calendar;

public final class SettingCalendarWidget implements DataLoader, Callback3, IconClickListener {

    public final BaseSettingActivity host;

    public SettingCalendarWidget(BaseSettingActivity host) {
        this.host = host;
    }

    public void onSettingItemClicked() {
        final BaseSettingActivity host = this.host;
        AnalyticsHelper.logEvent(host, "setting_item_clicked", EventBuilder.build(
                72, SettingType.class));
    }

    @Override
    public View load() {
        final BaseSettingActivity host = this.host;
        final MoonPhaseView widget = new MoonPhaseView(host);
        widget.setCalendar(Calendar.getInstance());
        final int size = DisplayUtils.dpToPx(20);
        // Laid out as a 20dp square; the exact measure runs only when no positive size has been
        // measured yet, so the view has a size without being attached to a window here.
        widget.layout(0, 0, size, size);
        if (widget.getMeasuredWidth() <= 0
                || widget.getMeasuredHeight() <= 0) {
            widget.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        }
        return widget;
    }

    @Override
    public void onEvent(Object event) {
        // The event must be a MoonPhaseView or null; any other type throws ClassCastException.
        final MoonPhaseView widget = (MoonPhaseView) event;
        final BaseSettingActivity host = this.host;
        final ViewGroup group = host.findViewById(R.id.root_view);
        FloatingIconView view = null;
        if (widget != null) {
            final Context context = group.getContext();
            view = new FloatingIconView(context);
            group.addView(view);
            final int width = DisplayUtils.screenWidth;
            final int height = DisplayUtils.screenHeight;
            // Offsets scale 200px from a 1080x1920 reference screen: a 720x1280 screen gives 133
            // for both wg and hg.
            final int wg = (int) ((float) width / 1080f * 200f);
            final int hg = (int) ((float) height / 1920f * 200f);
            final Bitmap captured = Toaster.captureView(widget);
            final Bitmap bitmap;
            if (captured == null) {
                bitmap = null;
            } else {
                // Draws the captured widget over a blurred white copy of its outline
                final int shadowSize = DisplayUtils.dpToPx(2);
                // The copy is shadowSize larger in each dimension so the offset shadow is not
                // clipped, and it keeps the captured bitmap's config.
                bitmap = Bitmap.createBitmap(captured.getWidth() + shadowSize, captured.getHeight() + shadowSize, captured.getConfig());
                final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setMaskFilter(new BlurMaskFilter(Math.max(1, shadowSize), BlurMaskFilter.Blur.NORMAL));
                final Canvas canvas = new Canvas(bitmap);
                // extractAlpha gives only the widget's shape, which the blurred white paint fills;
                // drawing the original on top at 0,0 leaves the shadow showing only down and to
                // the right.
                final Bitmap alpha = captured.extractAlpha();
                final float offset = shadowSize;
                canvas.drawBitmap(alpha, offset, offset, paint);
                canvas.drawBitmap(captured, 0.0f, 0.0f, null);
                ImageUtils.recycleAll(captured);
            }
            if (bitmap != null) {
                final float phasePercent = widget.getPhasePercent();
                // Scale falls linearly with the phase magnitude: 0 gives 0.9, 0.5 gives 0.45 and 1
                // gives 0.
                view.scale = 0.9f + -0.9f * Math.abs(phasePercent);
                // One anchor point, wg in from the right edge and hg down from the top.
                view.points = new Point[]{new Point(width - wg, hg)};
                view.bitmap = bitmap;
            } else {
                view = null;
            }
        }
        // overlayHelper is written on every call and becomes null when no widget or bitmap was
        // produced.
        host.overlayHelper = view;
        if (view != null) {
            // The click listener is a new instance bound to the same host, not this one.
            view.setClickListener(new SettingCalendarWidget(host));
        }
    }
}
