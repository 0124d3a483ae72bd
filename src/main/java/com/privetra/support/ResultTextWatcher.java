/*
 * Watches an edit field and emits code 28 on the emitter when the trimmed text equals the
 * allocated_plus string resource formatted with 0.
 */
package com.privetra.support;

import android.app.Activity;
import android.text.Editable;

import io.reactivex.ObservableEmitter;

public final class ResultTextWatcher extends TextWatcherAdapter {
    public final Activity activity;
    public final ObservableEmitter emitter;

    public ResultTextWatcher(Activity activity, ObservableEmitter emitter) {
        this.activity = activity;
        this.emitter = emitter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The expected text is rebuilt from the resource on every change.
        String targetString = activity.getString(R.string.allocated_plus);
        Object[] formatArgs = new Object[]{0};
        targetString = String.format(targetString, formatArgs);
        final String editableString = editable.toString();
        final String editableTrimmed = editableString.trim();
        String expected = targetString;

        // Only the trimmed input is compared, so leading and trailing spaces still match, and the
        // comparison is case-sensitive. Each further change that still matches emits 28 again.
        if (expected.equals(editableTrimmed)) {
            emitter.onNext(28);
        }
    }
}
