package com.privetra.support;

/**
 * The screen that shows a chosen colour-chart category. Declares no members.
 */
public interface CategoryHost {}
