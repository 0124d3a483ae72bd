/*
 * Click handler for a test screen's buttons, chosen by action. Action 0 opens SplashAdActivity.
 * Each other action runs an ad check through Constants3.helper and delivers the result to a
 * TestActivityConsumer tagged with that action's number.
 */
package com.privetra.support;

import android.content.Intent;
import android.view.View;

import com.privetra.ad.SplashAdActivity;
import com.privetra.ad.test.TestActivity;

import io.reactivex.Observable;

public final class TestActivityClickListener implements View.OnClickListener {
  public final int action;
  public final TestActivity activity;

  public TestActivityClickListener(TestActivity o, int i) {
    this.action = i;
    this.activity = o;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onClick(View view) {
    switch(this.action) {
    case 0:
      TestActivity activity = this.activity;
      Intent intent = new Intent(activity, SplashAdActivity.class);
      activity.startActivity(intent);
      return;
    case 1:
      activity = this.activity;
      // A helper that is not ready, or a debug build, gets a ProbeTask source instead of the real
      // load; only a ready helper in a non-debug build loads through AdLoadSubscriber in mode 1.
      AdManager helper = Constants3.helper;
      (!helper.isReady() ? Observable.create(new ProbeTask(5))
              : SystemProps.isDebugBuild() ? Observable.create(new ProbeTask(6))
              : Observable.create(new AdLoadSubscriber(helper, activity, 1)))
              .subscribe(new TestActivityConsumer(activity, 1));
      return;
    case 2:
      activity = this.activity;
      // Same flow as action 1, with ProbeTask codes 8 and 9 and AdLoadSubscriber mode 2.
      helper = Constants3.helper;
      (!helper.isReady() ? Observable.create(new ProbeTask(8))
              : SystemProps.isDebugBuild() ? Observable.create(new ProbeTask(9))
              : Observable.create(new AdLoadSubscriber(helper, activity, 2)))
              .subscribe(new TestActivityConsumer(activity, 2));
      return;
    default:
      activity = this.activity;
      helper = Constants3.helper;
      // Only this branch clears the helper's stored emitter before starting; actions 1 and 2 leave
      // it as it is.
      helper.emitter = null;
      (!helper.isReady() ? Observable.create(new ProbeTask(11))
              : SystemProps.isDebugBuild() ? Observable.create(new ProbeTask(12))
              : Observable.create(new AdLoadSubscriber(helper, activity, 3)))
              .subscribe(new TestActivityConsumer(activity, 3));
    }
  }
}
