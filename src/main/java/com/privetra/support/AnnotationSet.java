/*
 * Joins AnnotationSource and AnnotationHolder into one interface that adds no members.
 */
package com.privetra.support;

public interface AnnotationSet extends AnnotationSource, AnnotationHolder {
}
