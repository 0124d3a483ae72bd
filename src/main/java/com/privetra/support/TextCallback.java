/*
 * Callback with one method that takes a single String.
 */
package com.privetra.support;

public interface TextCallback {

  void onText(String error);
}
