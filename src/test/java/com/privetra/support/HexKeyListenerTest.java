/*
 * Feeds text through HexKeyListener.filter as if it were typed into an empty field, and checks
 * that only the characters of a hex colour get through.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HexKeyListenerTest {

    /**
     * Replaces the empty range at 0 of an empty destination with the whole text, the way an
     * insertion into a blank field reaches an InputFilter.
     */
    private static CharSequence type(String text) {
        return new HexKeyListener().filter(text, 0, text.length(), new SpannableStringBuilder(), 0, 0);
    }

    @Test
    public void onlyHexColourTextGetsThrough() {
        // null means the typed text is kept as it is.
        assertNull(type("#1a2B3f"));
        // The dash, the space, x and z are removed, and the rest keep their order.
        assertEquals("#1a2B", type("#1a-2B xz").toString());
    }
}
