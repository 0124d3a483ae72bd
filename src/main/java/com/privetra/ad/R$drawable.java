/*
 * Declares an empty final class that has no fields or methods.
 */
package com.privetra.ad;

public final class R$drawable {
}
