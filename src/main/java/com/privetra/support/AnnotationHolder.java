package com.privetra.support;

/**
 * A marker interface with no members.
 */
public interface AnnotationHolder {}
