/*
 * Empty abstract base type with no fields or methods.
 */
package com.privetra.support;

public abstract class BaseResult {
}
