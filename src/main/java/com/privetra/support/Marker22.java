/*
 * Declares no members, so implementing it adds only a type and no behavior.
 */
package com.privetra.support;

public interface Marker22 {
}
