/*
 * Empty final class declaring nothing, so no values exist here.
 */
package com.privetra.ad;

public final class R$xml {
}
