package com.privetra.support;

/**
 * Empty abstract base with no members.
 */
public abstract class BaseModel {
}
