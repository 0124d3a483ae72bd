/*
 * Splits a string into a leading run of non-digits and a following run of digits; either group may
 * be empty.
 */
package com.privetra.support;

import java.util.regex.Pattern;

public abstract class RegexPatterns {

	public static final Pattern LETTERS_DIGITS_PATTERN = Pattern.compile("(\\D*)(\\d*)");
}
