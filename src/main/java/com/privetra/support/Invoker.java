/*
 * Tagged contract that maps one Object argument to one Object result.
 */
package com.privetra.support;

public interface Invoker extends Tagged {
    Object invoke(Object arg);
}
