/*
 * Holds three public static int arrays of fixed values: singleStyleableIds with one entry,
 * mainStyleableIds with eleven and extraStyleableIds with eighteen, each written in ascending
 * order.
 */
package com.privetra.colors;

public final class R$styleable {

	public static final int[]          singleStyleableIds = {
		2130968689
	};
	public static final int[]          mainStyleableIds = {
		2130968631, 2130968636, 2130969097, 2130969126, 2130969136,
		2130969137, 2130969138, 2130969156, 2130969224, 2130969231,
		2130969317
	};
	public static final int[]          extraStyleableIds = {
		2130968616, 2130968620, 2130968747, 2130968851, 2130969067,
		2130969068, 2130969069, 2130969070, 2130969071, 2130969093,
		2130969095, 2130969152, 2130969171, 2130969288, 2130969311,
		2130969316, 2130969319, 2130969348
	};
}
