/*
 * Interface joining LinkedMarker and ValueSupplier without adding members of its own.
 */
package com.privetra.support;

public interface ComboListener extends LinkedMarker, ValueSupplier {
}
