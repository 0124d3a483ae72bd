package com.privetra.support;

/**
 * A supplier of a property value. Declares no members.
 */
public interface ValueSupplier {}
