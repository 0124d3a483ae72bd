/*
 * Draws and handles one tag chip: onMeasure sizes it to its text plus padding, onDraw draws a pill
 * outline, filled while pressed, with the text centred, and onTouchEvent turns a touch sequence
 * into a tap, or drops the pending long press once the finger leaves the touch slop. Every
 * ACTION_DOWN resets the moved, released and longClicked flags and downX and downY, which the
 * later move, up and cancel steps of the same touch read.
 */
package com.privetra.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.privetra.nettool.ScrollDistanceTracker$1;

/**
 * One tag of a TagContainerLayout: its text in a rounded outline. A tap reports
 * listener.onSelect(this, text). Holding still for the long-press time runs ScrollDistanceTracker$1
 * kind 5, which reports listener.onQuery(text) and sets longClicked, so the release that follows is
 * no tap. The plain tag holds the position as an Integer.
 */
public final class TagItemView extends View {
    public final String text;
    public ActionListener listener;
    /**
     * Set once the finger passes the touch slop; after that the touch can give neither a tap nor a
     * long press.
     */
    public boolean moved;
    public boolean released;
    public boolean longClicked;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Runnable longPress = new ScrollDistanceTracker$1(5, this);
    public final int horizontalPadding = DisplayUtils.dpToPx(12);
    public final int verticalPadding = DisplayUtils.dpToPx(6);
    public final RectF outline = new RectF();
    public float downX;
    public float downY;

    public TagItemView(Context context, String text) {
        super(context);
        // Null text becomes "", so measureText and drawText never receive null.
        this.text = text == null ? "" : text;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_primary));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(1));
        borderPaint.setColor(ContextCompat.getColor(context, R.color.divider));
        setClickable(true);
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // For example, text 40.3 px wide with a horizontalPadding of 24 px gives ceil(40.3) + 48 =
        // 89 px.
        int width = (int) Math.ceil(textPaint.measureText(text)) + horizontalPadding * 2;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + verticalPadding * 2;
        // resolveSize keeps the wanted size unless the parent's spec is exact, which wins, or is
        // an upper limit smaller than the wanted size, which caps it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on its path, so insetting by half its width keeps the whole line
        // inside the view.
        float half = borderPaint.getStrokeWidth() / 2f;
        outline.set(half, half, getWidth() - half, getHeight() - half);
        // A radius of half the height gives fully round ends.
        float radius = getHeight() / 2f;
        if (isPressed()) {
            // A pressed tag is filled with the outline colour.
            borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawRoundRect(outline, radius, radius, borderPaint);
            // The paint is reused on every draw, so its style goes back to STROKE for the
            // unpressed look.
            borderPaint.setStyle(Paint.Style.STROKE);
        } else {
            canvas.drawRoundRect(outline, radius, radius, borderPaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this centres the text box vertically: height 40, ascent -15 and
        // descent 4 give (40 - 4 + 15) / 2 = 25.5.
        float baseline = (getHeight() - metrics.descent - metrics.ascent) / 2f;
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2f, baseline, textPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                released = false;
                longClicked = false;
                downX = event.getX();
                downY = event.getY();
                setPressed(true);
                invalidate();
                // Every later exit removes this callback: a move past the slop, a release or a
                // cancel.
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Each axis is checked on its own against the slop, in pixels.
                if (!moved && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                    moved = true;
                    removeCallbacks(longPress);
                    setPressed(false);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                released = true;
                removeCallbacks(longPress);
                setPressed(false);
                invalidate();
                // A tap needs the finger to stay within the slop and the long press not to have
                // fired.
                if (!moved && !longClicked) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                released = true;
                removeCallbacks(longPress);
                setPressed(false);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // Super runs first, so any OnClickListener and the accessibility event still fire; true is
        // returned whenever a listener is set.
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onSelect(this, text);
            return true;
        }
        return handled;
    }
}
