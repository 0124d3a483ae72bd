/*
 * Single-method contract for producing a value on demand; RectImageLoader implements it.
 */
package com.privetra.support;

public interface DataLoader {
    Object load();
}
