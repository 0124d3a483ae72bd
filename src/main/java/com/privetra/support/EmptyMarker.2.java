package com.privetra.support;

/**
 * Declares no members, so implementing it adds only the type.
 */
public interface EmptyMarker {
}
