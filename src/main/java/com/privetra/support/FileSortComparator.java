package com.privetra.support;

import java.io.File;
import java.util.Comparator;

/**
 * Orders colour files by the number their name starts with, so "2_b" comes before "10_a". Names
 * without a leading number follow, in name order.
 */
public final class FileSortComparator implements Comparator<File> {
    public static final FileSortComparator INSTANCE = new FileSortComparator();

    @Override
    public int compare(File first, File second) {
        long firstNumber = leadingNumber(first.getName());
        long secondNumber = leadingNumber(second.getName());
        if (firstNumber != secondNumber) {
            return firstNumber < secondNumber ? -1 : 1;
        }
        return first.getName().compareTo(second.getName());
    }

    /**
     * The digits at the start of the name; a name without any gives Long.MAX_VALUE.
     */
    public static long leadingNumber(String name) {
        int end = 0;
        while (end < name.length() && end < 18 && Character.isDigit(name.charAt(end))) {
            end++;
        }
        return end == 0 ? Long.MAX_VALUE : Long.parseLong(name.substring(0, end));
    }
}
