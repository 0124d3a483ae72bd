package com.privetra.support;

/**
 * Listener set on a CardStackView for its cards opening and closing. Declares no members.
 */
public interface ItemExpendListener {}
