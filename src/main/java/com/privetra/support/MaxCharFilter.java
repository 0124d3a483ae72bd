/*
 * Input filter that caps an edit field's text by weighted length instead of character count,
 * reading the limit from the MaxCharEdit on each call. A limit below 1 turns the filter off.
 */
package com.privetra.support;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.privetra.account.AppHelper;
import com.privetra.w.input.MaxCharEdit;

public final class MaxCharFilter implements InputFilter {
    public final MaxCharEdit edit;

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        if (this.edit.maxLength < 1) {
            return charSequence;
        }
        // Example with a limit of 10: existing text weighing 8 plus an insert weighing 4 exceeds
        // it, so the insert is cut to fit a width of 2. Existing text already at the limit, or an
        // insert with no weight, is rejected as empty.
        if (charSequence != null && !TextUtils.isEmpty(charSequence)) {
            float f = 0.0f;
            if (spanned != null) {
                f = AppHelper.weightedLength(spanned.toString());
                if (f >= ((float) this.edit.maxLength)) {
                    return "";
                }
            }
            float weightedLength = AppHelper.weightedLength(charSequence.toString());
            if (weightedLength <= 0.0f) {
                return "";
            }
            if (weightedLength + f <= ((float) this.edit.maxLength)) {
                return charSequence;
            }
            return AppHelper.truncateByWidth(charSequence.toString(), ((float) this.edit.maxLength) - f);
        }
        return "";
    }

    public MaxCharFilter(MaxCharEdit maxCharEdit) {
        this.edit = maxCharEdit;
    }
}
