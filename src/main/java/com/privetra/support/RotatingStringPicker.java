package com.privetra.support;

public final class RotatingStringPicker {

	public final int kind;
	public int position;
	public String[] values;

	/**
	 * Returns the next string of the chosen array, starting over after the last one.
	 */
	public String next() {
		switch (kind)
		{
		case 0:
			if (values == null)
				values = ErrorLogger.appContext.getResources().getStringArray(R.array.card_verses);
			// Loaded once, then cached; with 3 values, positions 0 to 4 return indices 0, 1, 2, 0,
			// 1.
			return values[(position++) % values.length];
		default:
			if (values == null)
				values = ErrorLogger.appContext.getResources().getStringArray(R.array.card_phrases);
			return values[(position++) % values.length];
		}
	}

	public RotatingStringPicker(int kind) {
		this.kind = kind;
		position = 0;
	}
}
