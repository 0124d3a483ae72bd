package com.privetra.support;

import android.content.Context;
import android.util.Pair;

import com.privetra.info.SpRecorder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the application's crash handler and the shared context and recorder, and trims thrown
 * errors so their stack starts at the caller.
 */
public abstract class CrashReporter {
    public static Context context;
    public static final CrashHandler crashHandler = new CrashHandler();
    public static SpRecorder recorder;

    /**
     * Drops the stack frames up to and including the last one of className, so the trace starts
     * where the failing call came from.
     */
    public static <T extends Throwable> T reportError(String className, T throwable) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (className.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }

    /**
     * Pairs each colour with its share of the palette, in the given order.
     */
    public static List<Pair<Integer, Float>> convertColors(List<Integer> colors) {
        List<Integer> percents = Preconditions.createPercentValues(colors.size());
        List<Pair<Integer, Float>> pairs = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            pairs.add(new Pair<>(colors.get(i), (float) percents.get(i)));
        }
        return pairs;
    }
}
