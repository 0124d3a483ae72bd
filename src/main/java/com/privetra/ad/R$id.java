/*
 * Final class body is empty; it defines no IDs or behaviour.
 */
package com.privetra.ad;

public final class R$id {
}
