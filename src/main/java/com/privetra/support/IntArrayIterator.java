/*
 * Read-only iterator over an int array that starts at index 0 and wraps each element in a new
 * BoxedInt. remove always throws UnsupportedOperationException.
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntArrayIterator implements Iterator<BoxedInt> {

	public final int[] array;

	public int index;

	public IntArrayIterator(final int[] array) {
		this.array = array;
	}

	public final BoxedInt nextValue() {
		// Reading past the end throws NoSuchElementException with the index as its message, for
		// example "3" for a three-element array.
		if (index >= array.length) {
			throw new NoSuchElementException(String.valueOf(index));
		}

		return new BoxedInt(array[index++]);
	}

	@Override
	public boolean hasNext() {
		return index < array.length;
	}

	@Override
	public BoxedInt next() {
		return nextValue();
	}

	public void throwReadOnly() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}

	@Override
	public void remove() {
		throwReadOnly();
	}
}
