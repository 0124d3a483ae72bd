/*
 * Empty final class; no identifiers or other members are declared in it.
 */
package com.privetra.colors;

public final class R$id {
}
