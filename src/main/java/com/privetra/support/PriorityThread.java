/*
 * Thread that runs its Runnable at Android background priority, set inside run so it affects the
 * new thread rather than the one that created it.
 */
package com.privetra.support;

import android.os.Process;

import androidx.annotation.Nullable;

public final class PriorityThread extends Thread {
	
	@Override public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		super.run();
	}
	
	public PriorityThread(@Nullable Runnable action) {super(action);}
}
