/*
 * Sorts files with FileSortComparator.INSTANCE and checks that names starting with a number are
 * ordered by that number, not by their text.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class FileSortComparatorTest {

    /**
     * Every name goes under the same color/pantong parent, so only the names differ. The names
     * come back in sorted order.
     */
    private static String[] sorted(String... names) {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File("color/pantong", names[i]);
        }
        Arrays.sort(files, FileSortComparator.INSTANCE);
        String[] result = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = files[i].getName();
        }
        return result;
    }

    @Test
    public void colourFilesFollowTheirNumberNotTheirText() {
        // Plain text order would put 10_a before 2_b. Here the order is 2, 10, 11, and notes.txt,
        // which has no number, comes last.
        assertEquals(Arrays.asList("2_b", "10_a", "11_c", "notes.txt"),
                Arrays.asList(sorted("notes.txt", "10_a", "11_c", "2_b")));
    }
}
