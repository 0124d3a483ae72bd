/*
 * Empty abstract base type that declares no members of its own.
 */
package com.privetra.support;

public abstract class BaseHelper {
}
