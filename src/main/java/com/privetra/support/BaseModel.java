/*
 * Abstract subtype of BaseItem that adds no members of its own.
 */
package com.privetra.support;

public abstract class BaseModel extends BaseItem {
}
