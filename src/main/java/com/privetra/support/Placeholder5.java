/*
 * Empty class with no fields or methods, carrying no state or behavior.
 */
package com.privetra.support;

public final class Placeholder5 {
}
