/*
 * Checks the List methods that ReadOnlyList provides on top of get and getSize, using an anonymous
 * subclass over a fixed array.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadOnlyListTest {

    /**
     * Only get and getSize are supplied here, so indexOf, lastIndexOf, subList and equals below
     * all come from ReadOnlyList itself.
     */
    private static ReadOnlyList of(final Object... items) {
        return new ReadOnlyList() {
            @Override
            public Object get(int index) {
                return items[index];
            }

            @Override
            public int getSize() {
                return items.length;
            }
        };
    }

    @Test
    public void searchesFromBothEndsAndViewsARange() {
        ReadOnlyList list = of("a", "b", "a", "c");
        // "a" sits at 0 and 2, so searching from the front finds 0 and from the back finds 2. An
        // absent item gives -1.
        assertEquals(0, list.indexOf("a"));
        assertEquals(2, list.lastIndexOf("a"));
        assertEquals(-1, list.lastIndexOf("z"));
        List sub = list.subList(1, 3);
        assertEquals(Arrays.asList("b", "a"), sub);
        // Indices inside the view count from its start, so the "a" at 2 is at 1 within subList(1,
        // 3).
        assertEquals(1, sub.lastIndexOf("a"));
        // equals compares element by element against a standard List from Arrays.asList.
        assertTrue(list.equals(Arrays.asList("a", "b", "a", "c")));
    }
}
