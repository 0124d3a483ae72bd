/*
 * Abstract class with no members, so it cannot be instantiated and carries no state or behavior.
 */
package com.privetra.support;

public abstract class Placeholder4 {
}
