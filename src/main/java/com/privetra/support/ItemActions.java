/*
 * Combines the LinkedMarker and Invoker interfaces into one type, adding no members.
 */
package com.privetra.support;

public interface ItemActions extends LinkedMarker, Invoker {


}
