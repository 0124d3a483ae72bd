package com.privetra.support;

import java.util.ArrayDeque;

/**
 * A last-in, first-out stack of scratch objects.
 */
public final class ObjectStack extends ArrayDeque<Object> {
}
