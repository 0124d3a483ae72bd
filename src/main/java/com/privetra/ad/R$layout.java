/*
 * Empty final class: nothing declared inside, so nothing to call.
 */
package com.privetra.ad;

public final class R$layout {
}
