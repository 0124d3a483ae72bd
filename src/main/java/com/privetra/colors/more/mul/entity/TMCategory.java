/*
 * A TMColor whose item list holds further TMColor entries, forming a two-level tree of id and
 * description records.
 */
package com.privetra.colors.more.mul.entity;

import androidx.annotation.Keep;

@Keep
public class TMCategory extends TMColor<TMColor>
{
}
