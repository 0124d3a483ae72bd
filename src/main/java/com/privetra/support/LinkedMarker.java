/*
 * Marker interface that adds no members to FunctionDescriptor; only its type tags implementers.
 */
package com.privetra.support;

public interface LinkedMarker extends FunctionDescriptor {
}
