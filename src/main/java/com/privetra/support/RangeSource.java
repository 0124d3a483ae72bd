/*
 * Marker interface that adds no members to FunctionDescriptor.
 */
package com.privetra.support;

public interface RangeSource extends FunctionDescriptor {
}
