/*
 * Single-method contract for types that hand out an untyped Iterator over their items.
 */
package com.privetra.support;

import java.util.Iterator;

public interface ItemIterable {
    Iterator iterator();
}
