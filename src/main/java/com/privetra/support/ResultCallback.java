/*
 * Single-method callback that receives a result as an untyped Object.
 */
package com.privetra.support;

public interface ResultCallback {

  void onResult(Object result);
}
