/*
 * Interface joining the RangeSource and Observer2 contracts without declaring anything of its own.
 */
package com.privetra.support;

public interface CombinedListener extends RangeSource, Observer2 {

}
