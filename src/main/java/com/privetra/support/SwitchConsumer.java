/*
 * One Consumer class whose behaviour depends on the key passed to its constructor. Keys 1 and 2
 * pass an Integer result to AdUtils.openResult, keys 3 to 8 report a Throwable through
 * SystemProps.reportCrash, and key 0 and any other key only cast the input.
 */
package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTAdNative;

import io.reactivex.functions.Consumer;

public final class SwitchConsumer implements Consumer {
  public final int key;

  public SwitchConsumer(int key) {
    this.key = key;
  }

  @Override
  public final void accept(Object input) {
    // Each case casts input to the type it expects, so a consumer must only receive values of that
    // type. For example, key 3 fed an Integer throws ClassCastException.
    switch (key) {
      case 0: {
        Throwable throwable = (Throwable) input;
        return;
      }
      case 1: {
        Integer result = (Integer) input;
        AdUtils.openResult(result);
        if (result.intValue() != 10 && result.intValue() != -3 && result.intValue() != 24
            && result.intValue() != -12) {
          result.intValue();
        }
        return;
      }
      case 2: {
        AdUtils.openResult((Integer) input);
        return;
      }
      case 3:
        SystemProps.reportCrash((Throwable) input);
        return;
      case 4:
        SystemProps.reportCrash((Throwable) input);
        return;
      case 5:
        SystemProps.reportCrash((Throwable) input);
        return;
      case 6:
        SystemProps.reportCrash((Throwable) input);
        return;
      case 7:
        SystemProps.reportCrash((Throwable) input);
        return;
      case 8: {
        Throwable throwable = (Throwable) input;
        TTAdNative adNative = BytedanceAdManager.adNative;
        SystemProps.reportCrash(throwable);
        return;
      }
      default: {
        Boolean result = (Boolean) input;
        return;
      }
    }
  }
}
