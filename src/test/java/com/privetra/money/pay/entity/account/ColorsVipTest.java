/*
 * Builds ColorsVip from server-style JSON with Gson and checks isValid for timed memberships and
 * for use-count packs.
 */
package com.privetra.money.pay.entity.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorsVipTest {

    private static ColorsVip reply(String json) {
        return new Gson().fromJson(json, ColorsVip.class);
    }

    @Test
    public void aMembershipHoldsUntilItExpires() {
        long day = 24 * 3600 * 1000L;
        // Expiry a day ahead is valid, a day behind is not, and vipType 0 is invalid even with a
        // future expiry.
        assertTrue(reply("{\"vipType\":12,\"expires\":" + (System.currentTimeMillis() + day) + "}").isValid());
        assertFalse(reply("{\"vipType\":12,\"expires\":" + (System.currentTimeMillis() - day) + "}").isValid());
        assertFalse(reply("{\"vipType\":0,\"expires\":" + (System.currentTimeMillis() + day) + "}").isValid());
    }

    @Test
    public void aPackHoldsWhileUsesAreLeft() {
        // With a negative vipType and no expiry, validity follows the left count: invalid at
        // first, valid at 5, invalid again at 0.
        ColorsVip pack = reply("{\"vipType\":-20,\"expires\":0}");
        assertFalse(pack.isValid());
        pack.setLeftCount(5L);
        assertTrue(pack.isValid());
        pack.setLeftCount(0L);
        assertFalse(pack.isValid());
    }
}
