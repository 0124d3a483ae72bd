/*
 * Dialog button listener. It clears the running flag on the loading view's model, dismisses the
 * dialog, and reports true to the callback when which is 0, or false for any other value.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.view.View;

import com.privetra.w.eatanimate.PsdLoadingView;

public final class DialogButtonClickListener implements View.OnClickListener {

	public final int which;
	public final PsdLoadingView view;
	public final AlertDialog dialog;
	public final BooleanCallback callback;

	public DialogButtonClickListener(PsdLoadingView view,
			AlertDialog dialog, BooleanCallback callback,
			int which) {
		this.which = which;
		this.view = view;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Both branches stop the model and dismiss the dialog before the callback runs, so the
		// callback sees the dialog already closed.
		switch (which) {
		case 0:
			((ColorWheelState) view.model).running = false;
			dialog.dismiss();
			callback.onResult(true);
			break;
		default:
			((ColorWheelState) view.model).running = false;
			dialog.dismiss();
			callback.onResult(false);
			break;
		}
	}
}
