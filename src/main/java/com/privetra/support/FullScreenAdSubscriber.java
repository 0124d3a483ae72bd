/*
 * Observable source for a full-screen video ad, with the behavior chosen by mode. Mode 0 only
 * attaches an interaction listener that reports to the emitter, so the ad must be non-null there.
 * Any other mode emits 10 when there is no ad. Otherwise it wires up the ad's event stream to the
 * emitter and then shows the ad on the activity.
 */
package com.privetra.support;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.privetra.ad.bytedance.CoreDownloadListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FullScreenAdSubscriber implements ObservableOnSubscribe<Integer> {

	public final int mode;
	public final TTFullScreenVideoAd ad;
	public final Activity activity;

	public FullScreenAdSubscriber(TTFullScreenVideoAd ad,
			Activity activity, int mode) {
		this.mode = mode;
		this.ad = ad;
		this.activity = activity;
	}

	@Override
	public void subscribe(ObservableEmitter<Integer> emitter) {
		switch (mode)
		{
		case 0:
			ad.setFullScreenVideoAdInteractionListener(new VideoAdListener(activity, emitter));
			break;
		default:
			TTAdNative adNative = BytedanceAdManager.adNative;
			if (ad == null) {
				emitter.onNext(10);
			} else {
				// 4: the ad's interaction type is an app download
				if (ad.getInteractionType() == 4) {
					ad.setDownloadListener(new CoreDownloadListener());
				}
				final long timeout = System.currentTimeMillis();
				// The event source is subscribed before showFullScreenVideoAd is called. The
				// consumer receives the time taken just before the ad is shown.
				Observable.create(new FullScreenAdEventSource(ad, 1)).subscribe(new ResultConsumer(1, timeout, emitter));
				ad.showFullScreenVideoAd(activity);
			}
			break;
		}
	}
}
