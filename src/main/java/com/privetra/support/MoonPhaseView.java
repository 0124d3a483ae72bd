/*
 * Custom view that draws the lit part of the moon for the date held by a MoonPhaseCalculator, and
 * also gives the phase as a fraction and as a name. setCalendar creates that calculator and has to
 * run before the view is drawn, because onDraw reads it directly. getPhasePercent and onDraw both
 * scale computePhaseAngle by 1/100, while getPhaseString works out its own index from the calendar
 * date. onMeasure keeps the view square.
 */
package com.privetra.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import com.privetra.money.setting.BaseSettingActivity;

import java.util.Calendar;

public final class MoonPhaseView extends View {
    public MoonPhaseCalculator lunar;

    public MoonPhaseView(BaseSettingActivity baseSettingActivity) {
        super(baseSettingActivity);
        Calendar.getInstance();
    }

    public float getPhasePercent() {
        MoonPhaseCalculator moonPhaseCalculator = this.lunar;
        // With no calculator the phase reads as 0; otherwise it is the calculator's angle over
        // 100, so 25 gives 0.25.
        return moonPhaseCalculator != null ? ((float) moonPhaseCalculator.computePhaseAngle()) / 100.0f : 0.0f;
    }

    public String getPhaseString() {
        MoonPhaseCalculator moonPhaseCalculator = this.lunar;
        if (moonPhaseCalculator == null) {
            return "";
        }
        // Days elapsed before each month, minus one (index 0 unused)
        int[] monthOffsets = {-1, -1, 30, 58, 89, 119, 150, 180, 211, 242, 272, 303, 333};
        Calendar calendar = moonPhaseCalculator.calendar;
        // These are Calendar field constants: 1 YEAR, 2 MONTH (zero-based, hence the +1), 5
        // DAY_OF_MONTH, 10 HOUR, 12 MINUTE, 13 SECOND.
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int hour = calendar.get(10);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        double dayTime = day + (hour / 24) + (minute / 1440) + (second / 86400);
        // An out-of-range month falls back to index 0, so the table lookup cannot go out of
        // bounds.
        if (month < 0 || month > 12) {
            month = 0;
        }
        // For example, 1 March in a common year gives 1 + 58 = 59.
        double dayOfYear = dayTime + monthOffsets[month];
        // Gregorian leap years add one day to dates after February, so 1 March 2024 gives 60.
        if (month > 2 && year % 4 == 0 && (year % 400 == 0 || year % 100 != 0)) {
            dayOfYear += 1.0d;
        }
        // The century and golden number feed the epact; for 2024, century 21 and golden 11 give (6
        // + 141 - 5 - 3) % 30 = 19.
        int century = (year / 100) + 1;
        int golden = (year % 19) + 1;
        int epact = ((((century * 8) + 5) / 25) + ((golden * 11) + 20) - 5 - ((century * 3 / 4) - 12)) % 30;
        // A zero or negative remainder is raised by 30, so the epact stays positive.
        if (epact <= 0) {
            epact += 30;
        }
        if ((epact == 25 && golden > 11) || epact == 24) {
            epact++;
        }
        // The & 7 keeps the index within 0..7, so phaseNames must hold at least eight entries.
        int phaseIndex = (((((int) dayOfYear + epact) * 6) + 11) % 177 / 22) & 7;
        return moonPhaseCalculator.phaseNames[phaseIndex];
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int halfWidth = width / 2;
        float centerX = (float) halfWidth;
        int halfHeight = height / 2;
        float centerY = (float) halfHeight;
        // The rotation is applied around the centre before any clipping, so every clip shape below
        // lies in the rotated frame.
        canvas.rotate(20.4f, centerX, centerY);
        float phase = ((float) this.lunar.computePhaseAngle()) / 100.0f;
        // The radius is 99% of the smaller half-size, and the margin, 8% of the radius, lets the
        // clip rectangles reach past the disc edge; a 200x300 view gives radius 99 and margin 7.
        float radius = ((float) Math.min(halfWidth, halfHeight)) * 0.99f;
        int margin = (int) (radius * 0.08d);
        RectF rectF = new RectF();
        Path path = new Path();
        // Restrict drawing to the lit part of the disc before painting it
        if (phase > 0.0f) {
            // A positive phase removes the left half; up to 0.5 the oval is cut out as well, and
            // its width 2r - 4r*phase shrinks from the full disc at 0 to nothing at 0.5 (r 100 and
            // phase 0.25 give width 100).
            if (phase <= 0.5d) {
                float midY = height / 2.0f;
                float top = (midY - radius) - ((float) margin);
                float bottom = centerY + radius + ((float) margin);
                Region.Op op = Region.Op.DIFFERENCE;
                float midX = width / 2.0f;
                // Newer Android API levels reject some region ops with IllegalArgumentException,
                // so each catch falls back to a plain intersecting clip.
                try {
                    canvas.clipRect(0.0f, top, midX, bottom, op);
                } catch (IllegalArgumentException e) {
                    canvas.clipRect(0.0f, top, midX, bottom);
                }
                float inset = radius * 2.0f * phase;
                rectF.set((midX - radius) + inset, top, (midX + radius) - inset, midY + radius + ((float) margin));
                path.addOval(rectF, Path.Direction.CW);
                try {
                    canvas.clipPath(path, Region.Op.DIFFERENCE);
                } catch (IllegalArgumentException e) {
                    canvas.clipPath(path);
                }
            } else {
                float midY = height / 2.0f;
                float ovalTop = midY - radius;
                float top = ovalTop - ((float) margin);
                float midX = width / 2.0f;
                float ovalBottom = midY + radius;
                Region.Op op = Region.Op.DIFFERENCE;
                float bottom = ovalBottom + ((float) margin);
                try {
                    canvas.clipRect(0.0f, top, midX, bottom, op);
                } catch (IllegalArgumentException e) {
                    canvas.clipRect(0.0f, top, midX, bottom);
                }
                // Above 0.5 the oval, 4r*phase - 2r wide, is added back with UNION, so the lit
                // area grows toward the full disc; r 100 and phase 0.75 give width 100.
                float inset = radius * 2.0f * phase;
                rectF.set((midX + radius) - inset, ovalTop, (midX - radius) + inset, ovalBottom);
                path.reset();
                path.addOval(rectF, Path.Direction.CW);
                try {
                    canvas.clipPath(path, Region.Op.UNION);
                } catch (IllegalArgumentException e) {
                    canvas.clipPath(path);
                }
            }
        } else if (phase < -0.5d) {
            float midY = height / 2.0f;
            float top = (midY - radius) - ((float) margin);
            float right = (float) width;
            float ovalBottom = midY + radius;
            Region.Op op = Region.Op.DIFFERENCE;
            float bottom = ovalBottom + ((float) margin);
            try {
                canvas.clipRect(centerX, top, right, bottom, op);
            } catch (IllegalArgumentException e) {
                canvas.clipRect(centerX, top, right, bottom);
            }
            float midX = right / 2.0f;
            float diameter = radius * 2.0f;
            rectF.set((midX + radius) - (Math.abs(phase) * diameter), centerY - radius, (midX - radius) + (Math.abs(phase) * diameter), ovalBottom);
            path.reset();
            path.addOval(rectF, Path.Direction.CW);
            try {
                canvas.clipPath(path, Region.Op.UNION);
            } catch (IllegalArgumentException e) {
                canvas.clipPath(path);
            }
        } else {
            float midY = height / 2.0f;
            float top = (midY - radius) - ((float) margin);
            float bottom = midY + radius + ((float) margin);
            Region.Op op = Region.Op.DIFFERENCE;
            float right = (float) width;
            try {
                canvas.clipRect(centerX, top, right, bottom, op);
            } catch (IllegalArgumentException e) {
                canvas.clipRect(centerX, top, right, bottom);
            }
            float midX = right / 2.0f;
            float left = midX - radius;
            float diameter = radius * 2.0f;
            rectF.set(left + (Math.abs(phase) * diameter), top, (midX + radius) - (Math.abs(phase) * diameter), bottom);
            path.reset();
            path.addOval(rectF, Path.Direction.CW);
            try {
                canvas.clipPath(path, Region.Op.DIFFERENCE);
            } catch (IllegalArgumentException e) {
                canvas.clipPath(path);
            }
        }
        // The white disc (colour -1) is painted only through the clip built above, and a phase of
        // exactly 0 paints nothing.
        if (phase != 0.0d) {
            Paint paint = new Paint();
            paint.setColor(-1);
            canvas.drawCircle(((float) width) / 2.0f, ((float) height) / 2.0f, radius, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both measured sizes are cut to the smaller one, so the view is always square and the
        // disc fits it.
        int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(min, min);
    }

    public void setCalendar(Calendar calendar) {
        // Replaces the calculator that getPhasePercent, getPhaseString and onDraw all read.
        this.lunar = new MoonPhaseCalculator(calendar);
    }
}
