/*
 * Combines three unrelated roles that share the untyped store field. The first role summarizes
 * "saving_" entries from the "recorder_common" preferences through a lazily created singleton. The
 * second runs circular-reveal animations for the touch callbacks. The third maps a string key to a
 * fixed ciphertext and passes it to SystemProps.decryptAes. Which store type is valid depends on
 * the constructor: a preferences object, a String key, an interpolator, or null.
 */
package com.privetra.info;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.privetra.support.AppUtils;
import com.privetra.support.GjHolder;
import com.privetra.support.ListUtils;
import com.privetra.support.PaymentSession;
import com.privetra.support.StringUtil;
import com.privetra.support.SystemProps;
import com.privetra.support.TargetAnimator;
import com.privetra.support.TouchHandler;
import com.privetra.support.ViewAnimatorListener;

import java.util.LinkedHashMap;

public final class SpRecorder implements PaymentSession, TouchHandler
{
    public static SpRecorder instance;
    /**
     * Holds SharedPreferences for the singleton, a String for lookupEncryptedValue, or an
     * interpolator from SpRecorder(3). Each method casts it without checking, so it must be called
     * on the matching instance.
     */
    public Object      store;

    public SpRecorder(final Object value) {
        this.store = value;
    }

    /**
     * For each name, this reads the preference under the key that StringUtil.appendString builds
     * from "saving_" and the name. Names with an empty or missing value are left out entirely.
     * Each kept name adds its prefix, the summed counts, the raw stored string and a "+"
     * separator.
     */
    public static String summarizeSaving(final Context context, final String... array) {
        final StringBuilder sb = new StringBuilder();
        for (final String s : array) {
            final String appendString = StringUtil.appendString("saving_", s);
            final SpRecorder recorder;
            // The singleton is created on first use from the caller's context. Later calls reuse
            // it even if they pass a different context.
            synchronized (SpRecorder.class) {
                if (SpRecorder.instance == null) {
                    synchronized (SpRecorder.class) {
                        if (SpRecorder.instance == null) {
                            SpRecorder.instance = new SpRecorder(context);
                        }
                    }
                }
                recorder = SpRecorder.instance;
            }
            final String string = ((SharedPreferences) recorder.store).getString(appendString, "");
            if (!TextUtils.isEmpty(string)) {
                final StringBuilder appendPair = StringUtil.appendPair(s, ":");
                final String[] split;
                int n = 0;
                // The value is split on "_", and each token containing "-" contributes the integer
                // after its first "-". For example, "3-10_4-5" sums 10 + 5 = 15. Tokens without
                // "-" add nothing.
                if (!TextUtils.isEmpty(string) && !ListUtils.isEmptyArray(split = string.split("_"))) {
                    for (final String s2 : split) {
                        int n2 = n;
                        if (!TextUtils.isEmpty(s2)) {
                            final int index = s2.indexOf("-");
                            n2 = n;
                            if (index >= 0) {
                                // Math.min keeps the start index in range when "-" is the last
                                // character. That yields "", which fails to parse and counts as 0,
                                // as does any other non-integer suffix.
                                final String substring = s2.substring(Math.min(index + 1, s2.length()));
                                int int1 = 0;
                                try {
                                    int1 = Integer.parseInt(substring);
                                }
                                catch (NumberFormatException ex) {}
                                n2 = n + int1;
                            }
                        }
                        n = n2;
                    }
                }
                sb.append(appendPair.append(n).append(string).toString());
                sb.append("+");
            }
        }
        return sb.toString();
    }

    @Override
    public final void onPress(final View view, final Point point, final long duration, final GjHolder gjHolder) {
        // The circle is centred on the touch point and shrinks from a radius equal to the view's
        // larger dimension down to 0. The listener is given gjHolder so it can react when the
        // animation ends.
        final Animator animator = ViewAnimationUtils.createCircularReveal(view, point.x, point.y, (view.getWidth() > view.getHeight()) ? view.getWidth() : view.getHeight(), 0.0f);
        animator.setDuration(duration).addListener(new ViewAnimatorListener(gjHolder, 1));
        animator.start();
    }

    /**
     * Requires store to be the String passed to SpRecorder(Object). A non-empty key is looked up
     * in a fixed table of 20 entries, and a key not in the table makes get return null, which is
     * what reaches decryptAes. A null or empty key decrypts a separate fixed default instead.
     */
    public final String lookupEncryptedValue() {
        final String s = (String) this.store;
        if (!TextUtils.isEmpty(s)) {
            final LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("HLvqFp2", "00YF+4tbS8SFu5/e/PYYWs9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("acwkesL", "/C3OIRhv2tBef1j7G7qzb89yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("hnKGvzA", "FsXfjKF/B1/1rOF4Y1gUps9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("QyBYXFq", "gEvAOadw+wQU5go9ruCwt89yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("AHmtgXz", "cG+9Nxt+Y7TkFXFCkrUHZ89yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("rhcD7wS", "EU4cTQF+JOs+kkNoztWsxc9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("DAyAwSW", "a8idVaJR9sR2hXYG2ORC8s9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("JDhhiUr", "weFTT4zS1ps73ovH4Y9vE89yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("ttDH2E9", "NwgqieXdDGcym8EaexbW989yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("6YYaamf", "v/ueyAD6So8CVF6puz4ANs9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("YGkThWR", "zlVK98+fRrPxGR0wivVVHs9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("IkZbQnC", "IM6TRSZJGCwc2/QavC5a7s9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("GqpCATJ", "7n2KOWJcDFDZgWv2sIrbs89yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("5ZVWrhx", "JinGupRP9KAwvzMSy0mhPs9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("kdf1DrF", "6vLdxhjT+hhJzlQm+sAX/s9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("3pXMJtU", "gmy6yTl/KVxNfVpo0ZHEAM9yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("qNiEtIn", "WVrW3GtUVX7hwgFHaYTBf89yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("9VRu6kt", "ugv7BXK6+yuTgYj8OZc+W89yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("ZzERY9d", "rhEzm4LNWcc47vIlG3vB289yh6gO0hbwxF256bi+Acw=");
            linkedHashMap.put("xf1SIde", "M/1ytBfniGwKCw1MZH558c9yh6gO0hbwxF256bi+Acw=");
            return SystemProps.decryptAes((String) linkedHashMap.get(s));
        }
        return SystemProps.decryptAes("Kp2joh9wFEKqW7h+rmhxzxoN+lXtaALEVayjaw0dCxrPcoeoDtIW8MRduem4vgHM");
    }

    @Override
    public final void onRelease(final TargetAnimator targetAnimator, final Point point, final long duration, final GjHolder gjHolder) {
        // This is the reverse of onPress: the radius grows from 0 to the larger of the target's
        // width and height. The listener is built with a different mode value than in onPress.
        final Animator animator = ViewAnimationUtils.createCircularReveal(targetAnimator, point.x, point.y, 0.0f, (targetAnimator.getWidth() > targetAnimator.getHeight()) ? targetAnimator.getWidth() : targetAnimator.getHeight());
        animator.setDuration(duration).addListener(new ViewAnimatorListener(gjHolder, 0));
        animator.start();
    }

    public SpRecorder(final Context context) {
        this.store = context.getSharedPreferences("recorder_common", 0);
    }

    /**
     * Only the value 3 sets store, to an ease-in-out interpolator. Any other value leaves store
     * null, so the other methods would fail on such an instance.
     */
    public SpRecorder(final int i) {
        if (i != 3) {
            return;
        }
        this.store = new AccelerateDecelerateInterpolator();
    }
}
