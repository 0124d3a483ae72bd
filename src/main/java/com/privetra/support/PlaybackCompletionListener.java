/*
 * When a MediaPlayer finishes, waits 20 ms on an RxJava timer and then hands the owner and emitter
 * to a PlayerProgressEmitter; a timer error goes to a ResultForwarder with code 26.
 */
package com.privetra.support;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.concurrent.TimeUnit;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	public final AudioPlayerHolder owner;
	public final ObservableEmitter emitter;
	
	@Override public void onCompletion(@NonNull MediaPlayer player) {
		AudioPlayerHolder owner0 = owner;
		
		ObservableEmitter emitter0 = emitter;
		Observable.timer(20, TimeUnit.MILLISECONDS)
			.subscribe(new PlayerProgressEmitter(owner0, emitter0, 1),
				new ResultForwarder(emitter0, 26));
	}
	
	public PlaybackCompletionListener(@NonNull AudioPlayerHolder owner,
		@NonNull ObservableEmitter emitter) {
		this.owner = owner;
		this.emitter = emitter;
	}
}
