/*
 * Orders files by name, stepping through matches of LETTERS_DIGITS_PATTERN in both names: group 1
 * is compared as text and group 2 by numeric value.
 */
package com.privetra.support;

import java.io.File;
import java.math.BigInteger;
import java.util.Comparator;
import java.util.regex.Matcher;

public final class FileNameComparator extends RegexPatterns implements Comparator {

    public static final FileNameComparator INSTANCE = new FileNameComparator();

    @Override
    public int compare(Object o1, Object o2) {
        final File file1 = (File) o1;
        final File file2 = (File) o2;
        final String name = file1.getName();
        final Matcher matcher = LETTERS_DIGITS_PATTERN.matcher(name);
        final Matcher m2 = LETTERS_DIGITS_PATTERN.matcher(file2.getName());
        // Both matchers advance together, and the loop stops when either runs out of matches.
        while (matcher.find() && m2.find()) {
            final String tm1 = matcher.group(1);
            final String tm2 = m2.group(1);
            int result = tm1.compareTo(tm2);
            if (result != 0) {
                return result;
            }
            // A non-empty group 2 sorts after an empty one; two non-empty groups are parsed as
            // BigInteger, so long digit runs compare by value without overflow.
            if (!matcher.group(2).isEmpty()) {
                if (m2.group(2).isEmpty()) {
                    return 1;
                }
                result = new BigInteger(matcher.group(2)).compareTo(
                        new BigInteger(m2.group(2)));
                if (result != 0) {
                    return result;
                }
            } else if (!m2.group(2).isEmpty()) {
                return -1;
            } else {
                // When neither side has a group 2, the names compare equal here without looking at
                // later matches.
                return 0;
            }
        }
        // hitEnd shows which name ran out of input, and the one that did sorts first.
        if (matcher.hitEnd() && m2.hitEnd()) {
            return 0;
        } else if (matcher.hitEnd()) {
            return -1;
        }
        return 1;
    }
}
