/*
 * Declares an empty final class with no members.
 */
package com.privetra.support;

public final class EmptyMarker2 {
}
