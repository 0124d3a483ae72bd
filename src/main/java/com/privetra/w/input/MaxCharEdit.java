/*
 * An EditText whose maximum length comes from a layout attribute (default 5). It appends a
 * MaxCharFilter built on itself to its input filters. Text given to setText(String) is shortened
 * by AppHelper.truncateByWidth, while setTextForce sets it unchanged.
 */
package com.privetra.w.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.privetra.account.AppHelper;
import com.privetra.support.MaxCharFilter;

import java.util.Arrays;

public class MaxCharEdit extends AppCompatEditText {
    /**
     * Stays 0 when the view is built without attributes, in which case no MaxCharFilter is added
     * either.
     */
    public int maxLength;

    public MaxCharEdit(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // singleAttrs has one entry, so index 0 below is that attribute; the TypedArray must
            // be recycled once read.
            TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R$styleable.singleAttrs, 0, 0);
            maxLength = array.getInt(0, 5);
            array.recycle();

            addInputFilter(new MaxCharFilter(this));
            // Setting the current text again runs it through the filter that was just added.
            setText(getText());
        }
    }

    /**
     * Copies the current array one slot larger and puts the new filter last, so existing filters
     * keep their order and run first.
     */
    public final void addInputFilter(InputFilter filter) {
        InputFilter[] filters = getFilters();
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = filter;

        setFilters(filters);
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Only stores the value; current text is not re-truncated until the next setText(String).
     */
    public void setMaxChar(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setText(String text) {
        super.setText(AppHelper.truncateByWidth(text, maxLength));
    }

    public void setTextForce(String text) {
        super.setText(text);
    }
}
