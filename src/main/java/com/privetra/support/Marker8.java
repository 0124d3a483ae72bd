/*
 * Declares an empty interface with no methods or constants.
 */
package com.privetra.support;

public interface Marker8 {
}
