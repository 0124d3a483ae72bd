/*
 * Wraps one regex match over an input sequence, and nextMatch steps to the match that follows it.
 */
package com.privetra.support;

import java.util.regex.Matcher;

public final class RegexMatch implements Marker {

    public final Matcher matcher;
    public final CharSequence input;

    public RegexMatch(Matcher matcher, CharSequence input) {
        Preconditions.checkNotNullParameter(input, "input");
        this.matcher = matcher;
        this.input = input;
    }

    /**
     * Builds a fresh matcher from the same pattern and searches from where this match ended. For
     * an empty match at index 3 the search starts at 4. It returns null once the start passes the
     * input's length or nothing more is found.
     */
    public final RegexMatch nextMatch() {
        // Step past an empty match so the search advances
        int nextStart = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        if (nextStart <= input.length()) {
            Matcher nextMatcher = matcher.pattern().matcher(input);
            Preconditions.checkNotNullExpressionValue(nextMatcher, "matcher.pattern().matcher(input)");
            if (nextMatcher.find(nextStart)) return new RegexMatch(nextMatcher, input);
        }
        return null;
    }

}
