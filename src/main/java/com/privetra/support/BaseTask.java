/*
 * Abstract type that adds no members of its own, so it behaves exactly as ListUtils.
 */
package com.privetra.support;

public abstract class BaseTask extends ListUtils {
}
