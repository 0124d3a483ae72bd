/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package com.privetra.support;

public abstract class BaseModel3 {
}
