/*
 * Sorts entities in ascending order of AppHelper.colorDistance for the given mode, applied to each
 * entity's value parsed as a color.
 */
package com.privetra.support;

import android.graphics.Color;

import com.privetra.account.AppHelper;
import com.privetra.colors.pur.entity.Entity;

import java.util.Comparator;

public final class ColorComparator implements Comparator<Entity> {

	public final int mode;

	public ColorComparator(int mode) {
		this.mode = mode;
	}

	@Override
	public int compare(Entity e1, Entity e2) {
		int color1 = Color.parseColor(e1.getValue());
		int color2 = Color.parseColor(e2.getValue());
		double distance1 = AppHelper.colorDistance(mode, color1);
		double distance2 = AppHelper.colorDistance(mode, color2);
		// The difference is scaled by 1,000,000 and truncated to int. Distances closer than one
		// millionth apart therefore compare as equal.
		return (int) ((distance1 - distance2) * 1000000);
	}

}
