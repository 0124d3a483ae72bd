/*
 * Turns KsLoadManager full-screen video ad callbacks into integer codes on an RxJava emitter: 24
 * on error, 11 when ads arrive and 10 when the list is empty. On a successful load, the ads and
 * the activity's hash code are stored in the shared AdList.
 */
package com.privetra.support;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;

import io.reactivex.ObservableEmitter;

import java.util.List;

public final class FullScreenAdListener2 implements KsLoadManager.FullScreenVideoAdListener {
	public final AdList adList;
	public final ObservableEmitter emitter;
	public final Activity activity;

	@Override
	public final void onError(int code, String msg) {

		// The error code and message are not forwarded; only 24 is emitted.
		emitter.onNext(Integer.valueOf(24));
	}

	@Override
	public final void onFullScreenVideoAdLoad(List list) {
		System.currentTimeMillis();

		int activityHash = activity.hashCode();
		// adIndex receives the activity's hashCode, not a list position.
		adList.adIndex = activityHash;
		adList.ads = list;

		int state = !ListUtils.isEmptyCollection(list) ? 11 : 10;
		emitter.onNext(Integer.valueOf(state));
	}

	@Override
	public final void onFullScreenVideoResult(List list) {
	}

	public FullScreenAdListener2(AdList adList, ObservableEmitter observableEmitter, long j, Activity activity) {
		this.adList = adList;
		this.emitter = observableEmitter;
		this.activity = activity;
	}
}
