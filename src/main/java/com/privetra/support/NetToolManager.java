/*
 * One class serving several roles, chosen by what target holds. The ad splash callbacks and the
 * completion callback push integer codes into an RxJava ObservableEmitter, and the palette
 * callback updates a CreateActivity's hue. A lazily created singleton wraps the net_tool
 * SharedPreferences instead. Each callback casts target to the type it needs, so an instance must
 * only be used in the role matching its target. A static helper also drops a URL's query and
 * fragment.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privetra.colors.more.create.CreateActivity;

import io.reactivex.ObservableEmitter;

import java.net.URI;
import java.net.URISyntaxException;

import pro.dxys.ad.listener.OnAdSdkSplashListener;

public final class NetToolManager implements OnAdSdkSplashListener, PaletteListener {
	public static NetToolManager instance;
	public final Object target;
	
	public NetToolManager(Object target) {
		this.target = target;
	}
	
	/**
	 * Emits 11 and then 21, in that order, on each load.
	 */
	@Override public void onAdLoaded() {
		ObservableEmitter emitter = (ObservableEmitter) target;
		emitter.onNext(11);
		
		ObservableEmitter emitter1 = (ObservableEmitter) target;
		emitter1.onNext(21);
	}
	
	@Override public void onAdShow() {
	}
	
	@Override public void onAdClick() {
		((ObservableEmitter) target).onNext(26);
	}
	
	@Override
	public void onChange(int hue, boolean click, int maxHue) {
		// Tints the saturation bar from white to maxHue, stores hue, recolors the selection from
		// the activity's current saturation and brightness, and shows the hue number; event 130 is
		// logged only for click-driven changes.
		CreateActivity activity = (CreateActivity) target;
		activity.saturationSeekBar.setColorSeedsSimple(new int[] { Color.WHITE, maxHue });
		activity.saturationSeekBar.invalidate();
		
		activity.maxHue = hue;
		int selected = CreateActivity.hsvToColor(hue, activity.maxSaturation, activity.maxBright);
		activity.setSelectedColor(selected);
		TextView hueN = (TextView) activity.findViewById(R.id.hue_value);
		hueN.setText(String.valueOf(hue));
		
		if (click) {
			activity.trackEvent(130);
		}
	}
	
	@Override public void onComplete(Boolean success, String message) {
		ObservableEmitter emitter1 = (ObservableEmitter) target;
		emitter1.onNext(28);
	}
	
	public NetToolManager(@NonNull Context context) {
		target = context.getSharedPreferences("net_tool", Context.MODE_PRIVATE);
	}
	
	/**
	 * The first caller's context creates the shared instance, and contexts passed on later calls
	 * are ignored.
	 */
	public static synchronized NetToolManager getInstance(@NonNull Context context) {
		if (instance == null) {
			synchronized (NetToolManager.class) {
				if (instance == null) {
					instance = new NetToolManager(context);
				}
			}
		}
		return instance;
	}
	
	@NonNull
	public static String stripQuery(@NonNull String url) {
		try {
			URI uri = new URI(url);
			uri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null);
			return uri.toString();
		} catch (URISyntaxException e) {
			return url;
		}
	}
	
	@NonNull
	public static String getScrollContent(@NonNull Context context) {
		// Goes through the singleton, whose target is the SharedPreferences; when the key is unset
		// the result is an empty string.
		SharedPreferences sp = (SharedPreferences) getInstance(context).target;
		return sp.getString("scroll_content_count", "");
	}
}
