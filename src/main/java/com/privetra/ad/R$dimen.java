/*
 * Final class with no members, so there are no fields to reference.
 */
package com.privetra.ad;

public final class R$dimen {
}
