/*
 * RxJava source for showing a rewarded video ad held by a RewardShimmerBuilder. Type 0 wraps a
 * type-1 instance in a new Observable and forwards its results with code 14, while type 1 does the
 * actual showing.
 */
package com.privetra.support;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privetra.ad.bytedance.CoreDownloadListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RewardVideoSubscriber2 implements ObservableOnSubscribe {
	public final int type;
	public final RewardShimmerBuilder adHolder;
	public final Activity activity;
	
	@Override public void subscribe(@NonNull ObservableEmitter emitter) {
		Activity activity0 = activity;
		RewardShimmerBuilder adHolder0 = adHolder;
		switch (type) {
			case 0:
				Observable.create(new RewardVideoSubscriber2(adHolder0, activity0, 1))
					.subscribe(new ResultForwarder(emitter, 14));
				return;
			default:
				// If no ad is loaded or the ad is null, 10 is emitted and nothing is shown.
				if (!adHolder0.loaded || adHolder0.rewardVideoAd == null) {
					emitter.onNext(10);
				}
				else {
					TTRewardVideoAd ad = adHolder0.rewardVideoAd;
					// Subscribes to the ad's events before showing it; results are forwarded with
					// code 15, and errors go to SwitchConsumer(7).
					Observable.create(new RewardVideoSubscriber4(ad, activity0, 0))
						.subscribe(new ResultForwarder(emitter, 15), new SwitchConsumer(7));
					adHolder0.rewardVideoAd.setDownloadListener(new CoreDownloadListener());
					adHolder0.rewardVideoAd.showRewardVideoAd(activity0,
						TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "reward_video");
					// Clears the holder after showing, so the same ad is not shown twice; later
					// calls emit 10 until loaded and rewardVideoAd are set again.
					adHolder0.loaded = false;
					adHolder0.rewardVideoAd = null;
				}
		}
	}
	
	public RewardVideoSubscriber2(@NonNull RewardShimmerBuilder adHolder,
		@NonNull Activity activity, int type) {
		this.type = type;
		this.adHolder = adHolder;
		this.activity = activity;
	}
}
