package com.privetra.support;

/**
 * One element of a ContextChain. Declares no members.
 */
public interface ContextElement {}
