/*
 * Tagged two-argument function: invoke maps a pair of objects to one result.
 */
package com.privetra.support;

public interface BinaryInvoker extends Tagged {
    Object invoke(Object obj, Object obj2);
}
