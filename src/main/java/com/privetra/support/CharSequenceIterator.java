/*
 * Iterates the characters of either a char array or a CharSequence, with kind recording which
 * constructor ran.
 */
package com.privetra.support;

public final class CharSequenceIterator extends CharIterator {

    public final Object source;
    public int index;
    public final int kind;

    public CharSequenceIterator(char[] array) {
        super();
        kind = 0;
        source = array;
    }

    public CharSequenceIterator(CharSequence charSequence) {
        super();
        kind = 1;
        source = charSequence;
    }

    @Override
    public final boolean hasNext() {
        int k = kind;
        Object ref = source;
        int i = index;
        // Kind 0 reads source as char[]; any other kind reads it as a CharSequence. Either way
        // hasNext is false once index reaches the length.
        switch (k) {
            case 0:
                return ((char[]) ref).length > i;
            default:
                return ((CharSequence) ref).length() > i;
        }
    }
}
