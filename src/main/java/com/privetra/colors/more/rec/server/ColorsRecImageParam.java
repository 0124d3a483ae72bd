/*
 * Serializable parameter type with no fields, kept by the Keep annotation.
 */
package com.privetra.colors.more.rec.server;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
@SuppressWarnings({"unused", "WeakerAccess"})
public class ColorsRecImageParam implements Serializable {
}
