/*
 * One object implementing three PayActivity callbacks, with the type field choosing behavior in
 * the text and boolean callbacks; the int callback ignores type. Text callbacks either refresh
 * products or finish the activity. Int results log a page event and may share the logo or
 * repopulate products. Boolean results either pass a pray choice on or open the invite list.
 */
package com.privetra.support;

import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.invite.InviteListActivity;

public final class PayActivityCallbacks implements TextCallback, IntCallback, BooleanCallback {
	public final int type;
	public final PayActivity activity;
	
	@Override public void onText(String s) {
		PayActivity activity0 = activity;
		switch (type) {
			case 0:
				int productType = activity0.selectedProduct.getType();
				// A negative product type asks ProductManager for the remaining count first;
				// otherwise products are repopulated directly, and the refreshed toast shows
				// either way.
				if (productType < 0) {
					ProductManager.requestLeftCount(new PayActionRunnable(activity0, 5));
				}
				else {
					activity0.populateProducts();
				}
				Toaster.showShortToastRes(R.string.pay_refreshed);
				return;
			default:
				PayActivity.finishClearingPray(activity0);
		}
	}
	
	@Override public void onResult(int result) {
		PayActivity activity0 = activity;
		// 0 shares the app logo as an image, 1 only logs, and 2 logs and repopulates; any other
		// value does nothing.
		if (result == 0) {
			activity0.trackPageEvent(82);
			SystemProps.shareImageToSystem(activity0, BitmapFactory.decodeResource(activity0.getResources(), R.drawable.app_logo));
		}
		else if (result == 1) {
			activity0.trackPageEvent(81);
		}
		else if (result == 2) {
			activity0.trackPageEvent(83);
			activity0.populateProducts();
		}
	}
	
	@Override public void onResult(boolean result) {
		PayActivity activity0 = activity;
		switch (type) {
			case 3:
				PayActivity.onPrayChosen(activity0, result);
				return;
			default:
				// Logs 71 for true and 72 for false; only true opens InviteListActivity, whose
				// result comes back with request code 2244.
				activity0.trackPageEvent(result ? 71 : 72);
				if (result) {
					activity0.startActivityForResult(new Intent(activity0, InviteListActivity.class), 2244);
				}
		}
	}
	
	public PayActivityCallbacks(@NonNull PayActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}
}
