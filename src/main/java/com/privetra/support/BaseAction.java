/*
 * Abstract class with no members, usable only as a shared supertype.
 */
package com.privetra.support;

public abstract class BaseAction {
}
