/*
 * Marker interface that adds no members to AnnotationHolder; only its type tags implementers.
 */
package com.privetra.support;

public interface ListenerMarker extends AnnotationHolder {
}
