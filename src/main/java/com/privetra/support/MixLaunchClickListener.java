/*
 * Click handler that checks how many colors are chosen, then closes the dialog and opens
 * MixActivity with those colors, optionally ending the calling Activity or Service.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.privetra.colors.mix.MixActivity;

import java.util.ArrayList;

public final class MixLaunchClickListener implements View.OnClickListener {
	public final ArrayList colors;
	public final AlertDialog dialog;
	public final Context context;
	public final boolean finishAfterLaunch;
	
	@Override public void onClick(@SuppressWarnings("unused") View view) {
		ArrayList colors0 = colors;
		// Only 2 to 6 colors pass; fewer or more show a short toast and leave the dialog open so
		// the choice can be changed.
		if (colors0.size() < 2) {
			Toaster.showShortToast("至少选两种色");
		}
		else if (colors0.size() > 6) {
			Toaster.showShortToast("不多于六种颜色");
		}
		else {
			dialog.dismiss();
			Context context0 = context;
			Intent intent = new Intent(context0, MixActivity.class);
			// NEW_TASK lets the launch work when the context is a Service or another non-Activity
			// context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putIntegerArrayListExtra("data_in", colors0);
			context0.startActivity(intent);
			// With finishAfterLaunch set, an Activity is finished and a Service is stopped; any
			// other kind of context is left running.
			if (finishAfterLaunch) {
				if (context0 instanceof Activity) {
					((Activity) context0).finish();
				}
				else if (context0 instanceof Service) {
					((Service) context0).stopSelf();
				}
			}
		}
	}
	
	public MixLaunchClickListener(@NonNull ArrayList colors, @NonNull AlertDialog dialog,
		@NonNull Context context, boolean finishAfterLaunch) {
		this.colors = colors;
		this.dialog = dialog;
		this.context = context;
		this.finishAfterLaunch = finishAfterLaunch;
	}
}
