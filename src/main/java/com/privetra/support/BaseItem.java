/*
 * Adds nothing to BaseTask; it is only an abstract subtype.
 */
package com.privetra.support;

public abstract class BaseItem extends BaseTask {
}
