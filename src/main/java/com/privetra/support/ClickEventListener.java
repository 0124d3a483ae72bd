/*
 * Turns a click into a single call on the CallbackTask, passing a new Pair of a fixed code chosen
 * by index and the clicked view.
 */
package com.privetra.support;

import android.util.Pair;
import android.view.View;

/**
 * Maps the index to a fixed code sent with the clicked view: 0→-2100, 1→-2110, 2→-2120, 3→-2130,
 * and any other index→-2140.
 */
public final class ClickEventListener implements View.OnClickListener {
	/**
	 * Fixed at construction; every value outside 0 to 3 shares the default code.
	 */
	public final int index;
	public final CallbackTask target;
	/**
	 * The handler comes first and the index second, the reverse of the field order.
	 */
	public ClickEventListener(CallbackTask dispatcherHandler, int idx) {
		index = idx;
		target = dispatcherHandler;
	}
    
    @Override
	public final void onClick(View v) {
        switch (index){
            case 0:
                target.onValueTypeSelected(new Pair<>(-2100, v));
                break;
            case 1:
                target.onValueTypeSelected(new Pair<>(-2110, v));
                break;
            case 2:
                target.onValueTypeSelected(new Pair<>(-2120, v));
                break;
            case 3:
                target.onValueTypeSelected(new Pair<>(-2130, v));
                break;
            default:
                target.onValueTypeSelected(new Pair<>(-2140, v));
                break;
        }
	}
}
