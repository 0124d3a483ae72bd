package com.privetra.support;

/**
 * A reflected member that has a delegate. Declares no members.
 */
public interface jc {}
