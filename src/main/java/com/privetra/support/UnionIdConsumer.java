/*
 * Receives a user's union id and stores it on the user entity before anything else. Unless the
 * throttle reports a quick repeat, one of two paths follows. If the network is up, the user is
 * sent to the server with a callback that checks the account. If offline, the user is saved
 * locally as JSON and the result goes to the callback immediately.
 */
package com.privetra.support;

import android.content.Context;

import com.privetra.account.AppHelper;
import com.privetra.account.Sp;
import com.privetra.account.entity.UserEntity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class UnionIdConsumer implements Consumer<String> {

	public final LoginHelper owner;
	public final UserEntity user;
	public final int code;
	public final SplashAdHandler callback;

	@Override
	public void accept(String s) {
		user.unionID = s;
		RewardAdListener2 k = ExitGuard.instance;
		TimeUnit timeunit1 = (TimeUnit) k.extra;
		// Throttled by the union-id resource id and the time unit held by the exit guard. A repeat
		// stops here, but the union id was already written to the user.
		if (k.isQuickRepeat(R.id.throttle_union_id, timeunit1)) {
			return;
		}
		if (AppUtils.isNetworkConnected(this.owner.context)) {
			AccountCheckCallback checkCallback = new AccountCheckCallback(owner, user, this.callback, code);

			NoSubscriberEvent no_subscriber_event = LoginEvents.loginEvent;
			Context context = ErrorLogger.appContext;
			String path = no_subscriber_event.userPutsUrl();
			UserEntity user_entity = user.forServerUser();
			// Sends the server form of the user to the login event's user URL, with
			// AccountCheckCallback handling the reply for this owner, user, callback and code.
			NetworkHelper.requestLast(context, path, 100, user_entity, ConfigValue.newActionConfig(context, true, checkCallback));

		} else {

			Sp.saveQqPrivate(AppHelper.getAppContext(), EventBuilder.GSON.toJson(user));
			callback.onAccountResult(code, user);
		}
	}

	public UnionIdConsumer(LoginHelper owner, long timestamp, UserEntity user, int code, SplashAdHandler callback) {
		this.owner = owner;
		this.user = user;
		this.code = code;
		this.callback = callback;

	}
}
