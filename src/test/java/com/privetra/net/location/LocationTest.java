/*
 * Checks how a Location parsed by Gson turns into text: the known address parts are joined with
 * commas, and a reply without data gives an empty string.
 */
package com.privetra.net.location;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationTest {

    @Test
    public void theAddressJoinsTheKnownPartsAndIsEmptyWithoutData() {
        Location found = new Gson().fromJson("{\"code\":\"Success\",\"data\":{\"country\":\"中国\","
                + "\"prov\":\"广东省\",\"city\":\"深圳市\",\"district\":\"\",\"isp\":\"电信\"}}", Location.class);
        // The district is an empty string, so it is left out; no doubled comma marks its place
        // between city and isp.
        assertEquals("中国,广东省,深圳市,电信", found.toString());
        // A reply with only a code and no data object still builds, and its text is empty rather
        // than null.
        assertEquals("", new Gson().fromJson("{\"code\":\"Failed\"}", Location.class).toString());
    }
}
