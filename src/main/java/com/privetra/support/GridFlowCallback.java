package com.privetra.support;

/**
 * The grid-flow screen as the listener of its adapter. Declares no members.
 */
public interface GridFlowCallback {}
