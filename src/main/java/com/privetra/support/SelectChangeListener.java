package com.privetra.support;

/**
 * Declares no methods. Implementers gain only the type.
 */
public interface SelectChangeListener {
}
