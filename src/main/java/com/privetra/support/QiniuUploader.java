/*
 * Uploads a prepared file to Qiniu storage, fetching an upload token from the app server when the
 * stored one is missing or invalid. uploadWithRetry is the entry point: it checks the retry budget
 * and read permission, then reads the cached token. When the token is valid, it shows a cancelable
 * loading screen and starts the put. requestToken passes the same request and the remaining retry
 * budget to TokenFetchCallback.
 */
package com.privetra.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetra.qiniu.Token;
import com.privetra.rxpermission.PermissionChecker;
import com.privetra.qiniu.TokenFetchCallback;
import com.privetra.w.catloading.LoadingActivity;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class QiniuUploader {
	@NonNull public final UploadManager uploadManager;
	
	public QiniuUploader() {
		// 10 s connect and 60 s response timeouts; the upload zone is fixed to zone2. The system
		// property com.privetra.server, when set, stands in for the upload host, as it does for
		// the app's own server.
		String server = System.getProperty("com.privetra.server");
		Configuration config = new Configuration.Builder()
			.connectTimeout(10).responseTimeout(60).zone(server == null ? FixedZone.zone2
				: new FixedZone(new String[]{Uri.parse(server).getEncodedAuthority()})).build();
		uploadManager = new UploadManager(config);
	}
	
	public void requestToken(@NonNull Context context,
		@NonNull UploadRequestData data, int retryTimesLeft) {
		TokenFetchCallback callback = new TokenFetchCallback(
			retryTimesLeft, context, this, data);
		NoSubscriberEvent config = ApiConfig.current;
		String url = config.colorsBaseUrl() + "qiniu/token";
		// Request code 1001 and a callback carrying the request and remaining retries go with a
		// call to the colors base URL plus qiniu/token.
		NetworkHelper.requestFirst(context, url, 1001,
			null, ConfigValue.newActionConfig(context, false, callback));
	}
	
	public void uploadWithRetry(@NonNull Context context, @Nullable UploadRequestData request,
		int retryTimesLeft) {
		if (request == null) {
			return;
		}
		// A budget of zero or less ends the chain with a toast and frees the request; each token
		// fetch below passes retryTimesLeft - 1, e.g. 3 becomes 2.
		if (retryTimesLeft <= 0) {
			Toaster.showShortToast("Retry End");
			request.release();
			return;
		}
		
		// Without the read-storage permission the request is released with no message.
		if (!PermissionChecker.hasReadStoragePermission(context)) {
			request.release();
			return;
		}
		
		// The token is cached as JSON under qiniu_token in the preferences held by
		// AudioPlayerHolder's singleton.
		SharedPreferences sp = (SharedPreferences) AudioPlayerHolder.getInstance(context).value;
		String token = sp.getString("qiniu_token", "");
		if (TextUtils.isEmpty(token)) {
			requestToken(context, request, retryTimesLeft - 1);
		}
		else {
			Token token0 = EventBuilder.gson.fromJson(token, Token.class);
			if (!token0.valid()) {
				requestToken(context, request, retryTimesLeft - 1);
			}
			else {
				HashMap params = request.params;
				// A request with fewer than five params is released without uploading.
				if (params.size() < 5) {
					request.release();
				}
				else {
					String key = (String) params.get("file_name");
					// file_name becomes the storage key and is removed so that it is not sent
					// along as an upload parameter.
					params.remove("file_name");
					
					Intent intent = new Intent(context, LoadingActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("cancelable", true);
					context.startActivity(intent);
					// The remaining params go out as custom upload parameters, and the fourth
					// argument is the Qiniu SDK's progress handler, here a CallbackDispatcher with
					// code 28.
					UploadOptions options = new UploadOptions(params, null, false,
						new CallbackDispatcher(28, request), null);
					// Completion of the put is reported to a MultiCallback built with code 7.
					uploadManager.put(request.resizedFile, key,
						token0.vale, new MultiCallback(7, context, request), options);
				}
			}
		}
	}
}
