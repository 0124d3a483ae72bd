/*
 * Declares an empty marker interface with no members.
 */
package com.privetra.support;

public interface AdsMarker {
}
