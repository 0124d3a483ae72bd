/*
 * Final class with an empty body and no declared fields.
 */
package com.privetra.ad;

public final class R$style {
}
