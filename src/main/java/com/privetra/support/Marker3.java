package com.privetra.support;

// marker interface
public interface Marker3 {
}
