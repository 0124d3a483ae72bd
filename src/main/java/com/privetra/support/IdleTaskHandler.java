/*
 * Idle callback that runs one task for an activity once the main message queue goes idle, using
 * the shared done flag. Type 0 only sets the flag. Type 1 hands the flag to a Morandi activity's
 * sound setup. Any other type hands it to a Pur color activity's intro animation.
 */
package com.privetra.support;

import android.os.MessageQueue;

import com.privetra.activity.AnimateActivity;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.colors.pur.PurColorActivity;

import java.util.concurrent.atomic.AtomicBoolean;

// Runs AnimateActivity work once the main loop is idle
public final class IdleTaskHandler implements MessageQueue.IdleHandler {

	/**
	 * 0 = NameGameActivity, 1 = MorandiActivity, anything else = PurColorActivity.
	 */
	public final int type;
	public final AnimateActivity activity;
	public final AtomicBoolean done;

	@Override
	public boolean queueIdle() {
		// Each case casts the activity to the class that matches type, so a mismatched pair throws
		// ClassCastException.
		switch (type) {
		case 0:
			NameGameActivity activity0 = (NameGameActivity) activity;
			if (!done.get()) {
				done.set(true);
			}
			break;
		case 1:
			MorandiActivity activity1 = (MorandiActivity) activity;
			activity1.initSounds(done);
			break;
		default:
			PurColorActivity activity2 = (PurColorActivity) activity;
			activity2.playIntroAnimation(done);
			break;
		}
		// Returning false removes this handler after its first run.
		return false;
	}

	public IdleTaskHandler(AnimateActivity a, AtomicBoolean done, int type) {
		this.type = type;
		this.activity = a;
		this.done = done;
	}
}
