/*
 * CountDownTimer that writes the remaining time to a TextView through AdUtils on each tick, and
 * writes zero on finish so the label ends at zero.
 */
package com.privetra.support;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextCountDownTimer extends CountDownTimer {
	public final TextView label;
	
	@Override public void onFinish() {
		AdUtils.setCountdownText(label, 0L);
	}
	
	@Override public void onTick(long millisUntilFinished) {
		AdUtils.setCountdownText(label, millisUntilFinished);
	}
	
	public TextCountDownTimer(long millisInFuture, long countDownInterval, @NonNull TextView label) {
		super(millisInFuture, countDownInterval);
		this.label = label;
	}
}
