/*
 * Task object whose source, target and extra fields hold different types depending on which
 * constructor built it, with kind recording that choice. Each entry point casts the fields back to
 * its constructor's types, so it must run only on a matching instance. load belongs to the
 * download constructor, and onEvent to the install-prompt one. subscribe runs splash-ad loading
 * for kind 0 and the permission check for any other kind.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.privetra.common.prefs.Sp;
import com.privetra.rxpermission.PermissionChecker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Subscriber implementation that handles several tasks: splash-ad loading, APK download and
 * install, and permission requests.
 */
public final class TaskSubscriber implements ObservableOnSubscribe,
        DataLoader,
        Callback3 {

	/**
	 * 0 = splash ad loading, 1 = download the APK and return the File, 2 = prompt the user to
	 * install the APK, 3 = check runtime permissions
	 */
	public final int kind;
	public final Activity activity;
	public final Object source;
	public final Object target;
	public final Object extra;

	/**
	 * Stores the version code in source, the download URL in target and the progress callback in
	 * extra; load reads them back in that layout.
	 */
	public TaskSubscriber(Activity activity, String versionCode, String url, CallbackDispatcher callback) {
		kind = 1;
		this.activity = activity;
		source = versionCode;
		target = url;
		extra = callback;
	}

	public TaskSubscriber(NoSubscriberEvent dialog,
	               FileCheckTask task,
	               Activity activity,
	               String apkPath) {
		kind = 2;
		source = dialog;
		target = task;
		this.activity = activity;
		extra = apkPath;
	}

	public TaskSubscriber(SplashAdProvider provider, Activity a, TextView textView, ViewGroup container) {
		kind = 0;
		source = provider;
		activity = a;
		target = textView;
		extra = container;
	}

	public TaskSubscriber(PermissionHelper helper, String[] permissions, ArrayList<String> errors, Activity activity) {
		kind = 3;
		source = helper;
		target = permissions;
		extra = errors;
		this.activity = activity;
	}

	@Override
	public void onEvent(Object event) {
		// Receives the downloaded APK, or null when the download failed, and first closes the
		// progress dialog. A null file goes straight back to the task. For a real file, on API 26
		// and above without install permission, it opens the unknown-sources settings page for
		// this package instead of installing, with the answer returning to the activity under
		// request code 6457. Otherwise it starts the install. Either way, the task then receives
		// the file.
		NoSubscriberEvent dialog = (NoSubscriberEvent) source;
		FileCheckTask task = (FileCheckTask) target;
		String apkPath = (String) extra;
		File file = (File) event;

		((AlertDialog) dialog.value).dismiss();
		if (file == null) {
			task.checkFileAndRetry(null);
		} else {
			if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager()
					.canRequestPackageInstalls()) {
				Uri packageURI = Uri.parse("package:" + activity.getPackageName());
				Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
						packageURI);
				activity.startActivityForResult(intent, 6457);
			} else {
				OverlayHelper.installApk(activity, apkPath);
			}
			task.checkFileAndRetry(file);
		}
	}

	@Override
	public Object load() {
		Activity a = activity;
		String h = (String) source;
		String u = (String) target;
		IntCallback c = (IntCallback) extra;

		File apk = null;
		try {
			SharedPreferences preferences = (SharedPreferences) Sp.getInstance(a).prefs;
			// The cache key is "download_apk" followed by the hashCode of the version code string.
			String key = "download_apk" + h.hashCode();
			String path = preferences.getString(key, null);
			if (!TextUtils.isEmpty(path)) {
				File cached = new File(path);
				if (AppUtils.isInstallablePackage(a, cached)) {
					return cached;
				}

			}
			// Download progress is passed to the stored callback through a CallbackDispatcher of
			// kind 22.
			File downloaded = OverlayHelper.downloadApk(a, h, u, new CallbackDispatcher(22, c));
			if (downloaded != null) {
				String value = downloaded.getAbsolutePath();
				SharedPreferences.Editor editor = ((SharedPreferences) Sp.getInstance(a).prefs).edit();
				key = "download_apk" + h.hashCode();
				editor.putString(key, value).apply();
			}
			apk = downloaded;
		} catch (Exception e) {
		}
		return apk;
	}

	@Override
	public void subscribe(ObservableEmitter emitter) {
		// The splash branch emits a code and stops early: -1 when the provider has no ad client,
		// -2 when the network is down, and -12 when the fetch limit for slot 19 is reached. Only
		// when none of these apply is an ad requested.
		switch (kind) {
			case 0: {
				SplashAdProvider provider = (SplashAdProvider) source;
				TextView textView = (TextView) target;
				ViewGroup container = (ViewGroup) extra;
				TTAdNative adNative = provider.adNative;
				if (adNative == null) {
					emitter.onNext(-1);
				} else if (!AdUtils.isNetworkConnected(activity)) {
					emitter.onNext(-2);
				} else {
					SystemProps.serviceBridge.refresh();
					AdUtils.prepareAd(19);
					if (AdUtils.checkFetchLimit(19)) {
						emitter.onNext(-12);
					} else {
						// The height is the screen height minus the splash bottom bar, plus 15 dp.
						// Example: a 2340 px screen with a 300 px bar at density 3, with
						// dpToPx(15) giving 45, yields 2085 px. That becomes 695 in the express
						// size after dividing by density.
						int width = DisplayUtils.screenWidth;
						int height = DisplayUtils.screenHeight - DisplayUtils.getDimensionPixelSize(R.dimen.splash_bottom_height);
						height += DisplayUtils.dpToPx(15);
						AdSlot adSlot = new AdSlot.Builder().setCodeId(SystemProps.getStringRes(3))
								.setImageAcceptedSize(width, width)
								.setExpressViewAcceptedSize(width / DisplayUtils.density, height / DisplayUtils.density).build();
						// The text view is shown and wired to the same emitter before the request
						// starts, so its text changes and clicks report through that emitter.
						// loadSplashAd is given a 3500 ms timeout.
						textView.setVisibility(View.VISIBLE);
						textView.addTextChangedListener(new ResultTextWatcher(activity, emitter));
						textView.setOnClickListener(new ClickDispatcher2(0, emitter));
						adNative.loadSplashAd(adSlot, new SplashAdListener3(activity, container, textView, emitter), 3500);
					}
				}
				return;
			}
			default: {
				// Permission branch. A single LOCK item is run through PermissionTransformer for
				// the requested permissions. Results go to ResultConsumer5 along with the error
				// list, and errors go to a ConsumerDispatcher of kind 7.
				PermissionHelper helper = (PermissionHelper) source;
				String[] permissions = (String[]) target;
				List<String> errors = (List<String>) extra;
				SparseArray permissionNames = PermissionChecker.permissionNames;
				Observable lockSource = Observable.just(PermissionHelper.LOCK);
				ObservableTransformer observableTransformer = new PermissionTransformer(helper, permissions);
				ConsumerDispatcher consumerDispatcher = new ConsumerDispatcher(7,
						activity,
						emitter);
				// Making the inner subscription's dispose the emitter's cancellable means
				// disposing the outer observable also stops the permission chain.
				emitter.setCancellable(lockSource.compose(observableTransformer)
						.subscribe(new ResultConsumer5(errors, permissions, emitter, activity), consumerDispatcher)::dispose);
				return;
			}
		}
	}
}
