/*
 * Declares no members at all; the final class is empty.
 */
package com.privetra.ad;

public final class R$string {
}
