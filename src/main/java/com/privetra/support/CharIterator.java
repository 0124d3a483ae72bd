/*
 * Supplies next and remove for CharSequenceIterator; next casts this, so that is the only subclass
 * it accepts. Kind 0 reads a char array and any other kind reads a CharSequence, both advancing
 * index. remove always fails because iteration is read-only.
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

/* 字符迭代器 */
public abstract class CharIterator implements Iterator {
	@Override
	public final Object next() {
		CharSequenceIterator charSequenceIterator = (CharSequenceIterator) this;
		switch (charSequenceIterator.kind) {
			case 0:
				try {
					return ((char[]) charSequenceIterator.source)[charSequenceIterator.index++];
				} catch (ArrayIndexOutOfBoundsException e) {
					// Undoing the post-increment leaves index at the end position, so repeated
					// calls keep failing the same way.
					charSequenceIterator.index -= 1;
					throw new NoSuchElementException(e.getMessage());
				}
			default:
				return ((CharSequence) charSequenceIterator.source).charAt(charSequenceIterator.index++);
		}
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
