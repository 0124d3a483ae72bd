/*
 * Read-only Iterator over a double array that yields boxed Double values in order from index 0 and
 * rejects remove().
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DoubleArrayIterator implements Iterator {
  public final double[] values;
  public int index;

  public DoubleArrayIterator(double[] values) {
    super();
    this.values = values;
  }

  @Override
  public final boolean hasNext() {
    // The iterator keeps its array and does not copy it, so changes to the array show up in later
    // next() calls.
    return index < values.length;
  }

  public final Object nextValue() {
    try {
      // The post-increment runs even when the read fails, so the catch steps index back to keep
      // hasNext consistent before it rethrows as NoSuchElementException.
      return values[index++];
    } catch (ArrayIndexOutOfBoundsException e) {
      index--;
      throw new NoSuchElementException(e.getMessage());
    }
  }

  @Override
  public final Object next() {
    return nextValue();
  }

  @Override
  public final void remove() {
    throwReadOnly();
  }

  public final void throwReadOnly() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
