/*
 * Declares an empty marker interface with no methods for other types to implement.
 */
package com.privetra.support;

public interface Action2 {
}
