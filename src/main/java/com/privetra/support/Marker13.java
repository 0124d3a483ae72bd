/*
 * An empty interface that declares no methods, constants or nested types.
 */
package com.privetra.support;

public interface Marker13 {
}
