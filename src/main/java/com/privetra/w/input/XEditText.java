package com.privetra.w.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.privetra.colors.R;
import com.privetra.support.EditTextWatcher;
import com.privetra.support.InputListener;
import com.privetra.support.XEditTextFocusListener;

/**
 * Input with a clear icon and optional grouping. x_pattern lists group sizes ("3,4,4") and
 * x_separator the text put between groups; EditTextWatcher strips and re-applies the separator on
 * each edit. The clear icon shows at the end while the field is focused and not empty, unless
 * x_disableClear is set.
 */
public class XEditText extends MaxCharEdit {
    public String separator = "";
    public int[] pattern;
    /**
     * When set, an edit only trims the text and the separator is left where the user typed it.
     */
    public boolean keepSeparator;
    public boolean disableClear;
    public Drawable clearDrawable;
    public boolean focused;
    public int lengthBefore;
    public int currentLength;
    public int selectionPosition;
    public InputListener inputListener;
    public final TextWatcher textWatcher;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R$styleable.attrs, 0, 0);
        // Indexes follow R$styleable.attrs: 0 x_clearDrawable, 2 x_disableClear, 5 x_pattern and
        // 6 x_separator.
        clearDrawable = array.getDrawable(0);
        disableClear = array.getBoolean(2, false);
        String patternText = array.getString(5);
        String separatorText = array.getString(6);
        array.recycle();

        if (separatorText != null) {
            separator = separatorText;
        }
        if (!TextUtils.isEmpty(patternText)) {
            String[] parts = patternText.split(",");
            pattern = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                pattern[i] = Integer.parseInt(parts[i].trim());
            }
        }
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_close);
        }
        if (clearDrawable != null) {
            // The icon is as tall as the text, so it fits a single-line field.
            int size = (int) getTextSize();
            clearDrawable.setBounds(0, 0, size, size);
        }

        textWatcher = new EditTextWatcher(this);
        addTextChangedListener(textWatcher);
        setOnFocusChangeListener(new XEditTextFocusListener(this));
        updateState();
    }

    public void setOnXTextChangeListener(InputListener listener) {
        this.inputListener = listener;
    }

    /**
     * The text without separators and surrounding blanks, ready to parse.
     */
    public String getTextTrimmed() {
        String text = getText() == null ? "" : getText().toString();
        if (!separator.isEmpty()) {
            text = text.replace(separator, "");
        }
        return text.trim();
    }

    /**
     * Sets text from code, grouped like typed text, with the caret at the end.
     */
    public void setTextEx(String text) {
        String content = text == null ? "" : text;
        if (!separator.isEmpty()) {
            content = content.replace(separator, "");
        }
        applyText(content, true);
    }

    /**
     * Puts content back into the field, with the separator between the pattern's groups. With
     * toEnd false the caret keeps its place among the content characters: typing 5 after "1234"
     * with groups of 4 and " " gives "1234 5" with the caret after the 5.
     */
    public void applyText(String content, boolean toEnd) {
        String previous = getText() == null ? "" : getText().toString();
        int caret = Math.max(0, Math.min(selectionPosition, previous.length()));
        String before = previous.substring(0, caret);
        if (!separator.isEmpty()) {
            before = before.replace(separator, "");
        }
        int contentBefore = before.trim().length();

        String text = group(content);
        setTextForce(text);
        // Filters may have shortened the text, so the caret is placed in what was kept.
        int length = getText() == null ? 0 : getText().length();
        if (toEnd) {
            setSelection(length);
        } else {
            setSelection(Math.min(length, positionOf(contentBefore)));
        }
    }

    /**
     * Shows the clear icon only while focused, not empty and allowed.
     */
    public void updateState() {
        boolean show = focused && !disableClear && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    public void refreshState() {
        updateState();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            // A release over the icon, between its left edge and the right padding, clears.
            float left = getWidth() - getPaddingRight() - end.getBounds().width();
            if (event.getX() >= left) {
                setTextForce("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private String group(String content) {
        if (separator.isEmpty() || pattern == null || pattern.length == 0) {
            return content;
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        int group = 0;
        // The last group size repeats for any content past the pattern.
        while (index < content.length()) {
            int size = pattern[Math.min(group, pattern.length - 1)];
            int end = Math.min(content.length(), index + Math.max(1, size));
            if (index > 0) {
                builder.append(separator);
            }
            builder.append(content, index, end);
            index = end;
            group++;
        }
        return builder.toString();
    }

    /**
     * Index in the field's text right after count content characters.
     */
    private int positionOf(int count) {
        String text = getText() == null ? "" : getText().toString();
        int seen = 0;
        int i = 0;
        while (i < text.length() && seen < count) {
            if (!separator.isEmpty() && text.startsWith(separator, i)) {
                i += separator.length();
                continue;
            }
            seen++;
            i++;
        }
        return i;
    }
}
