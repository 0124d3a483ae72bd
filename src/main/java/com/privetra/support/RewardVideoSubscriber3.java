/*
 * Observable source for loading a reward video ad, with behavior chosen by mode. Mode 0 creates a
 * mode 1 source and forwards its results to the outer emitter through ResultForwarder. Any other
 * mode emits a negative code when loading cannot start. Otherwise it resets the owner's ad state
 * and asks the ad SDK to load, leaving results to RewardVideoLoadListener.
 */
package com.privetra.support;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RewardVideoSubscriber3 implements ObservableOnSubscribe {
  public final int mode;
  public final RewardShimmerBuilder owner;

  public void subscribe(ObservableEmitter emitter) {
    RewardShimmerBuilder owner = this.owner;
    switch(this.mode) {
    case 0:
      Observable.create(new RewardVideoSubscriber3(owner, 1)).subscribe(new ResultForwarder(emitter, 16));
      return;
    default:
      TTAdNative adNative = owner.adNative;
      // Codes: -1 without an ad client, -2 when offline, and -12 when the fetch limit for type 12
      // is reached after prepareAd.
      if (adNative == null) {
        emitter.onNext(-1);
      } else if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
        emitter.onNext(-2);
      } else {
        AdUtils.prepareAd(12);
        if (AdUtils.checkFetchLimit(12)) {
          emitter.onNext(-12);
        } else {
          // The previous ad is cleared before the request; the code id and request time go to the
          // listener with the emitter.
          owner.loaded = false;
          owner.rewardVideoAd = null;
          String codeId = SystemProps.getStringRes(5);
          long requestTime = System.currentTimeMillis();
          adNative.loadRewardVideoAd(new AdSlot.Builder().setCodeId(codeId).setUserID(SystemProps.getChannelId()).build(),
                  new RewardVideoLoadListener(owner, codeId, requestTime, emitter));
        }
      }
    }
  }

  public RewardVideoSubscriber3(RewardShimmerBuilder o, int i) {
    this.mode = i;
    this.owner = o;
  }
}
