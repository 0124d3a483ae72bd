/*
 * Rate-limits named actions and hints by keeping a period start time and a call count per key in
 * the "pcount" preferences. The constructor fills the limit table, and isWithinLimit reads and
 * updates the stored pair on each call. A call is allowed only for keys that have a limit entry,
 * and only while the count for the current period stays within that entry's maximum.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.privetra.common.base.PCount;

import java.util.HashMap;

/**
 * Per-key rate limit for one-off actions and hints, persisted in the "pcount" preferences. Each
 * IntPair is read by isWithinLimit as (period length in days, maximum allowed calls per period).
 */
public final class ActionCounter {

    /**
     * Opened with mode 0 (private), and holds one string per key name, written only by
     * isWithinLimit.
     */
    public final SharedPreferences preferences;
    /**
     * Filled once in the constructor and only read afterwards. A key missing from this map can
     * never be allowed.
     */
    public final HashMap<PCount.Key, IntPair> limits;

    public ActionCounter(Context context) {
        preferences = context.getSharedPreferences("pcount", 0);
        limits = new HashMap<>();

        // A period of Integer.MAX_VALUE days never elapses. The first call stores now_1 and
        // returns true. Every later call computes next 2, which is above 1, so it returns false
        // for good.
        CountLimits.put(Integer.MAX_VALUE, 1, limits, PCount.Key.Install);

        CountLimits.put(15, 8, limits, PCount.Key.ReClickFrameHint);
        CountLimits.put(15, 2, limits, PCount.Key.BatchQuickSaveHint);
        CountLimits.put(10, 1, limits, PCount.Key.MainScaleHint);

        // These text keys allow up to 500 calls in each 5-day period, so in practice they are
        // refused only after very heavy use.
        CountLimits.put(5, 500, limits, PCount.Key.WelcomeBtnText);
        CountLimits.put(5, 500, limits, PCount.Key.SocialNavigationText);
        CountLimits.put(5, 500, limits, PCount.Key.ProfileTabText);
        CountLimits.put(2, 500, limits, PCount.Key.CropBtnText);

        CountLimits.put(15, 1, limits, PCount.Key.ResetTrial);

        CountLimits.put(5, 2, limits, PCount.Key.BatchPickHint);
        CountLimits.put(7, 1, limits, PCount.Key.ChangeParamHint);
        CountLimits.put(7, 1, limits, PCount.Key.TimeLineAddNameHin);

        CountLimits.put(5, 3, limits, PCount.Key.ReClickTemplateMultiColorHint);
        CountLimits.put(5, 3, limits, PCount.Key.ReColorPickerHint);
        CountLimits.put(5, 3, limits, PCount.Key.ReClickSpecialImageBgHint);
        CountLimits.put(5, 3, limits, PCount.Key.ReClickBlurBgHint);
        CountLimits.put(5, 3, limits, PCount.Key.ReClickBgColorChangeHint);
        CountLimits.put(4, 4, limits, PCount.Key.ReClickStampRevertHint);
        CountLimits.put(2, 3, limits, PCount.Key.ReClickGradientColorHint);

        CountLimits.put(5, 3, limits, PCount.Key.StatusImageApplyHint);
        CountLimits.put(15, 1, limits, PCount.Key.StatusPinchHint);
        CountLimits.put(10, 2, limits, PCount.Key.StatusTimeFresh);
        CountLimits.put(20, 1, limits, PCount.Key.FrameBubbleHint);
        CountLimits.put(20, 2, limits, PCount.Key.FrameToastHint);

        CountLimits.put(10, 1, limits, PCount.Key.BatchFrameHint);

        CountLimits.put(15, 1, limits, PCount.Key.ResManagerRecruit);
        CountLimits.put(5, 1, limits, PCount.Key.StampQRCodeCreateHint);
        // This key has the shortest period here: 2 calls, then refusal until a day has passed
        // since the last allowed call.
        CountLimits.put(1, 2, limits, PCount.Key.TemplatePayHint);

        CountLimits.put(5, 1, limits, PCount.Key.ShowCaseSocial);
        CountLimits.put(5, 1, limits, PCount.Key.ShowCaseMain);

        CountLimits.put(5, 1, limits, PCount.Key.AddSignatureHint);
        CountLimits.put(2, 2, limits, PCount.Key.GuildLite);
        CountLimits.put(20, 1, limits, PCount.Key.TimelineHint);
        CountLimits.put(10, 2, limits, PCount.Key.AdjustHintInCrop);
        CountLimits.put(7, 1, limits, PCount.Key.JUMP_PAIKESHI);
        CountLimits.put(5, 2, limits, PCount.Key.DaysCardColorBackHint);

        CountLimits.put(10, 1, limits, PCount.Key.ColorEntryFeatureHint);
        CountLimits.put(10, 1, limits, PCount.Key.ColorPaletteFeatureHint);
        CountLimits.put(10, 1, limits, PCount.Key.ColorCameraFeatureHint);
        CountLimits.put(10, 1, limits, PCount.Key.ColorPurColorSwitchHint);
        CountLimits.put(10, 1, limits, PCount.Key.ColorCollectionItemHint);
        CountLimits.put(10, 1, limits, PCount.Key.ColorSearchFeatureHint);
        CountLimits.put(10, 2, limits, PCount.Key.ColorPurColorSavingHint);
        CountLimits.put(10, 4, limits, PCount.Key.ColorGraSavingHint);
        CountLimits.put(10, 2, limits, PCount.Key.ColorMixHint);

        CountLimits.put(10, 6, limits, PCount.Key.CreateRotateDragHint);

        CountLimits.put(10, 2, limits, PCount.Key.GameCauseHint);
        CountLimits.put(5, 1, limits, PCount.Key.ApplyStampOnPaperHint);
        CountLimits.put(5, 1, limits, PCount.Key.MasterBookEntryHint);
        CountLimits.put(5, 4, limits, PCount.Key.FrameHideShowHint);

        CountLimits.put(10, 1, limits, PCount.Key.PuzzleClickHint);

        CountLimits.put(10, 1, limits, PCount.Key.CustomFeatureHint);

        CountLimits.put(5, 1, limits, PCount.Key.ExifPickOne);

    }

    // Each key is stored as "<period start millis>_<count>"; returns true while the count stays within the limit.
    public static boolean isWithinLimit(PCount.Key key) {
        final long now = System.currentTimeMillis();
        final ActionCounter defaults = Defaults.DEFAULT;
        // A key with no limit entry returns false and writes nothing to preferences.
        final IntPair limit = defaults.limits.get(key);
        boolean b = false;
        if (limit != null) {
            final String name = key.name();
            // A key that was never stored reads as starting now with count 0, so its first call
            // computes next 1 and is allowed whenever the maximum is at least 1.
            final String defaultValue = now + "_0";
            final SharedPreferences preferences = defaults.preferences;
            final String string = preferences.getString(name, defaultValue);
            final String dateString = string.substring(0, string.indexOf("_"));
            final String countString = string.substring(string.indexOf("_") + 1);
            final long date = Long.valueOf(dateString);
            final long count = Long.valueOf(countString);
            // the count starts over once the period has passed
            final long t = now - date >= (long) limit.first * TimeUtils.DAY_MS ? 0L : count;
            final long next = t + 1L;
            b = limit.second >= next;
            // An allowed call moves the stored date to now, so each period is measured from the
            // most recent allowed call. A refused call keeps the old date, so the period can still
            // run out.
            final long updateDate = b ? now : date;
            // apply() writes asynchronously, but the in-memory preferences already hold the new
            // value for the next call.
            preferences.edit().putString(name, updateDate + "_" + (b ? next : t)).apply();
        }
        return b;
    }

}
