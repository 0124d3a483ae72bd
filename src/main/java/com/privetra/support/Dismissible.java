/*
 * Empty marker interface; implementing it adds no methods to a type.
 */
package com.privetra.support;

public interface Dismissible {
}
