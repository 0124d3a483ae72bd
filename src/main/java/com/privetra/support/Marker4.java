/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.privetra.support;

public interface Marker4 {
}
