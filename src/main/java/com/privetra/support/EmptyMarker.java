/*
 * Interface with no methods, so implementing it only tags a type.
 */
package com.privetra.support;

public interface EmptyMarker {
}
