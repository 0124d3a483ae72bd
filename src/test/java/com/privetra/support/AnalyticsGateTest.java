/*
 * Checks that AnalyticsGate blocks analytics in a fresh app. Once the privacy dialog flag is
 * stored in ColorPrefs as true, the gate no longer blocks.
 */
package com.privetra.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.privetra.colors.ColorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsGateTest {

    @Test
    public void analyticsStaysOffUntilThePrivacyAgreementIsAccepted() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AnalyticsGate.isBlocked(context));
        // commit writes the flag synchronously, so the next isBlocked call sees it.
        ColorPrefs.getInstance(context).prefs.edit().putBoolean("has_show_private_dialog", true).commit();
        assertFalse(AnalyticsGate.isBlocked(context));
    }
}
