/*
 * Abstract type with no members that only inherits the BaseColumns column-name constants.
 */
package com.privetra.support;

import android.provider.BaseColumns;

public abstract class BaseHasher implements BaseColumns {
}
