/*
 * Empty final class with no fields or methods.
 */
package com.privetra.support;

public final class Placeholder {
}
