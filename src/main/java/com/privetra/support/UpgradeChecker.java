/*
 * Starts a version check when a network is connected. It sends the colors base URL plus "version"
 * through NetworkHelper.requestFirst, using the context stored in GlobalUser.subscriberEvent.extra
 * and an action config built around an UpgradeCallback carrying onStart.
 */
package com.privetra.support;

import android.content.Context;

import com.privetra.account.GlobalUser;
import com.privetra.upgrade.UpgradeCallback;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class UpgradeChecker {
  public final EventReceiver lock = new EventReceiver();

  public static void checkForUpgrade(boolean onStart) {
    final Context context = AppContext.appContext;
    // With no connection it returns without creating a callback or making a request.
    if (!AppUtils.isNetworkConnected(context)) return;

    UpgradeCallback callback = new UpgradeCallback(onStart, context);
    NoSubscriberEvent event = GlobalUser.subscriberEvent;
    Context eventContext = (Context) event.extra;
    String url = FactoryHolder.instance.colorsBaseUrl() + "version";
    ConfigValue configValue = (ConfigValue) event.value;
    NetworkHelper.requestFirst(eventContext, url, 2, null,
        ConfigValue.newActionConfig((Context) event.extra, onStart, callback));
  }
}
