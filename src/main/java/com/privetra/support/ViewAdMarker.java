/*
 * Declares an empty marker interface with no methods.
 */
package com.privetra.support;

public interface ViewAdMarker {
}
