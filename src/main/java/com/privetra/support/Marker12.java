/*
 * Empty interface with no methods; it serves only as a type marker.
 */
package com.privetra.support;

public interface Marker12 {}
