package com.privetra.w.dottxt;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text followed by three dots that light up one after another while playing, as in
 * "加载中...". The dots always take their place, so the text does not move as they change.
 */
public class DotsTextView extends AppCompatTextView implements Runnable {
    /**
     * Milliseconds between two dot steps.
     */
    public static final long STEP_MS = 400L;

    public String baseText;
    public boolean withDots;
    public boolean playing;
    /**
     * Dots shown, 0 to 3.
     */
    public int dotCount;

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseText = getText() == null ? "" : getText().toString();
    }

    public int getTextColor() {
        return getCurrentTextColor();
    }

    /**
     * Plain text without dots.
     */
    public void setText(String text) {
        baseText = text == null ? "" : text;
        withDots = false;
        render();
    }

    /**
     * Text with the dots, which step while playing.
     */
    public void setTextWithDot(String text) {
        baseText = text == null ? "" : text;
        withDots = true;
        render();
    }

    /**
     * Shows the view and starts stepping the dots after the current text.
     */
    public void showAndPlay() {
        setVisibility(VISIBLE);
        withDots = true;
        playing = true;
        removeCallbacks(this);
        render();
        postDelayed(this, STEP_MS);
    }

    /**
     * Stops the dots and hides the view; its space stays.
     */
    public void hideAndStop() {
        playing = false;
        removeCallbacks(this);
        setVisibility(INVISIBLE);
    }

    @Override
    public void run() {
        if (!playing) {
            return;
        }
        dotCount = (dotCount + 1) % 4;
        render();
        postDelayed(this, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    private void render() {
        if (!withDots) {
            super.setText(baseText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(baseText).append("...");
        // Dots not yet lit are drawn transparent.
        int hiddenStart = baseText.length() + dotCount;
        if (hiddenStart < builder.length()) {
            builder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), hiddenStart, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(builder);
    }
}
