package com.privetra.support;

/**
 * Something that carries annotations. Declares no members.
 */
public interface AnnotationSource {}
