package com.privetra.support;

/**
 * The colour-book screen as the host of its group list. Declares no members.
 */
public interface PurColorHost {}
