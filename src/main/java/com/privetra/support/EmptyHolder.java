/*
 * Final class with no fields or methods; only its type is usable.
 */
package com.privetra.support;

public final class EmptyHolder {
}
