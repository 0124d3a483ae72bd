/*
 * Pairs a reward video ad object with a boolean loaded flag.
 */
package com.privetra.support;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public final class RewardVideoHolder extends ListUtils {

  public RewardVideoAD rewardVideo;
  public boolean loaded;
}
