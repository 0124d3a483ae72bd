package com.privetra.support;

/**
 * Listener an XEditText tells about a change of its text. Declares no members.
 */
public interface InputListener {}
