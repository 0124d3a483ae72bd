/*
 * Runs a stored Runnable on click and then calls ColorCollectionView.trackEvent with a number
 * picked by the action code: 250 for 0, 200 for 1 and 100 for any other value. Any other value
 * also first brings forward each running task whose base activity name contains
 * "ColorEntryActivity".
 */
package com.privetra.support;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.privetra.colors.screen.ColorCollectionView;

import java.util.List;

public final class ClickRunner implements View.OnClickListener {
	public final ColorCollectionView screen;
	public final Runnable task;
	public final int action;

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				task.run();
				ColorCollectionView.trackEvent(250);
				break;

			case 1:
				task.run();
				ColorCollectionView.trackEvent(200);
				break;

			default:
				Context context = screen.getContext();
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				// Integer.MAX_VALUE asks for as many tasks as the system will report; the flag 1
				// passed below is ActivityManager.MOVE_TASK_WITH_HOME.
				List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
				// Bring the task hosting ColorEntryActivity back to the front
				for (int i2 = 0; i2 < runningTasks.size(); i2++) {
					if (runningTasks.get(i2).baseActivity.toShortString().contains("ColorEntryActivity")) {
						activityManager.moveTaskToFront(runningTasks.get(i2).id, 1);
					}
				}
				task.run();
				ColorCollectionView.trackEvent(100);
		}
	}

	public ClickRunner(ColorCollectionView colorCollectionView, Runnable runnable, int i) {
		this.action = i;
		this.screen = colorCollectionView;
		this.task = runnable;
	}
}
