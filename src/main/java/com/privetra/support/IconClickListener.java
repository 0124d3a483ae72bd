package com.privetra.support;

/**
 * Click listener of a FloatingIconView icon.
 */
public interface IconClickListener extends MarkerInterface2 {
}
