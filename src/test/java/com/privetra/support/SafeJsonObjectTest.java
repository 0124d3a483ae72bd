/*
 * Checks that SafeJsonObject.getString returns the string for a key that is present, and null both
 * for a JSON null and for an absent key.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeJsonObjectTest {

    @Test
    public void aMissingOrNullValueReadsAsNull() throws Exception {
        // A mini-program pay reply without "canceled" is a finished payment.
        SafeJsonObject reply = new SafeJsonObject("{\"type\":\"200\",\"errMsg\":null}");
        assertEquals("200", reply.getString("type"));
        // A JSON null reads as Java null here, not as the text "null".
        assertNull(reply.getString("errMsg"));
        // An absent key gives null instead of throwing, so callers can test for it without
        // catching.
        assertNull(reply.getString("canceled"));
    }
}
