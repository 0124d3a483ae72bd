package com.privetra.support;

/**
 * Has no fields or methods, so instances carry no state beyond their type.
 */
public final class Placeholder6 {
}
