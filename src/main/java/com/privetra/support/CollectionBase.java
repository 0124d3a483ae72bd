/*
 * Abstract subclass of Kotlin's AbstractCollection that adds no members.
 */
package com.privetra.support;

public abstract class CollectionBase extends kotlin.collections.AbstractCollection {
}
