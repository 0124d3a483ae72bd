/*
 * Handles a long press on a Morandi item by recording event 710 on the activity and then opening
 * the color-mode dialog. The dialog goes on the holder's current activity, or on its application
 * context when no activity is set.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;

import com.privetra.colors.morandi.MorandiActivity;

public final class ActivityLongClickListener implements View.OnLongClickListener {

	public final MorandiActivity activity;
	public final MorandiItem info;

	public ActivityLongClickListener(MorandiActivity activity,
			MorandiItem info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.trackEvent(710);
		ActivityHolder holder = ActivityHolder.INSTANCE;
		// Prefer the current context and fall back to the default one
		ContextWrapper context = holder.currentActivity;
		if (context == null) {
			context = holder.application;
		}
		// The dialog is shown only when the chosen context is an Activity. When the fallback
		// context is not an Activity, nothing opens.
		if (context instanceof Activity) {
			AppUtils.showColorModeDialog(context);
		}
		// Returning true marks the long press as consumed, even when no dialog was shown.
		return true;
	}
}
