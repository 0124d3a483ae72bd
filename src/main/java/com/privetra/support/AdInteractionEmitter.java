/*
 * Forwards each full-screen video ad callback from the ad SDK into an RxJava emitter as a fixed
 * integer code. Subscribers then receive show, bar click, close, completion and skip as one stream
 * of numbers.
 */
package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.reactivex.ObservableEmitter;

public final class AdInteractionEmitter implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
  /**
   * Receives one onNext per callback. Nothing here completes or errors the stream.
   */
  public final ObservableEmitter<Integer> mEmitter;

  public AdInteractionEmitter(ObservableEmitter<Integer> emitter) {
    mEmitter = emitter;
  }

  @Override
  public final void onAdShow() {
    mEmitter.onNext(21);
  }

  @Override
  public final void onAdVideoBarClick() {
    mEmitter.onNext(26);
  }

  @Override
  public final void onAdClose() {
    mEmitter.onNext(22);
  }

  @Override
  public final void onVideoComplete() {
    mEmitter.onNext(28);
  }

  @Override
  public final void onSkippedVideo() {
    mEmitter.onNext(29);
  }
}
