/*
 * Static wrappers for platform text and RemoteInput calls: building PrecomputedText parameters
 * from a paint and marking an intent's remote-input results with their source.
 */
package com.privetra.support;

import android.app.RemoteInput;
import android.content.Intent;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextCompat {

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void noop() {
    }

    public static void setResultsSource(int resultsSource, Intent intent) {
        // The platform call takes the intent first, the reverse of this method's parameters.
        RemoteInput.setResultsSource(intent, resultsSource);
    }
}
