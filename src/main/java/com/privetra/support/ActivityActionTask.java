/*
 * Runs one of several UI actions on a ColorEntryActivity, chosen by the integer actionId given at
 * construction, so one Runnable type can be posted for permission requests, screen capture, sound
 * control, a fireworks overlay, a delayed guide toast or the logo animation. Each call to run
 * reads both fields once and executes a single switch branch. Ids 9, 10 and any unknown id all
 * start the same logo animation. The sound branches go through the activity's soundHelper and do
 * nothing when it is null.
 */
package com.privetra.support;

import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.info.InfoSp;
import com.privetra.info.oldbasecode.InstallTimeRegistry;
import com.privetra.rx.AsyncRunner;
import com.privetra.rxpermission.PermissionChecker;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class ActivityActionTask implements Runnable {
   /**
    * Selects the branch taken in run; values 0 to 8 have their own actions and every other value
    * falls through to the logo animation.
    */
   public final int actionId;
   public final ColorEntryActivity activity;

   public ActivityActionTask(ColorEntryActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int actionId = this.actionId;
      ColorEntryActivity activity = this.activity;
      switch (actionId) {
         case 0: {
            activity.getClass();
            // Requests the camera permission and passes the outcome to two EntryResultConsumer
            // instances, which differ only in their tag values 1 and 2.
            PermissionChecker.requestPermissions(activity, R.string.perm_camera)
                    .subscribe(new EntryResultConsumer(activity, 1), new EntryResultConsumer(activity, 2));
            return;
         }
         case 1: {
            activity.getClass();
            // Storage access is only requested below API 29; on newer releases this action does
            // nothing.
            if (Build.VERSION.SDK_INT < 29) {
               ArrayList installTimes = InstallTimeRegistry.installTimes;
               Map installTimeMap = InfoSp.loadVersionInstallTimes(activity);
               // Stays 0.0 when no stored time matches, so the elapsed time below equals the whole
               // current clock value and the request is then made.
               Double installTime = 0.0;
               if (!installTimeMap.isEmpty()) {
                  long installKey = ActivityUtil.getVersionCode(activity);
                  for (String key : (Set<String>) installTimeMap.keySet()) {
                     // Stored keys are version codes as strings, so the first key equal to this
                     // build's version code supplies the install time; for example, code 42
                     // matches key "42".
                     if (key != null && String.valueOf(installKey).equals(key)) {
                        installTime = (Double) installTimeMap.get(key);
                        break;
                     }
                  }
               }

               // Only ask for storage access once the install is older than 20 time units
               boolean recentlyInstalled = System.currentTimeMillis() - installTime.doubleValue() < TimeUtils.MINUTE_MS * 20;
               if (!recentlyInstalled) {
                  PermissionChecker.requestWriteStorage(activity).subscribe(new ResultConsumer(9));
               }
            }
            return;
         }
         case 2: {
            activity.getClass();
            // Request code 12 is what the platform hands back to the activity's onActivityResult
            // along with the capture permission result.
            activity.startActivityForResult(((MediaProjectionManager) activity.getSystemService("media_projection")).createScreenCaptureIntent(), 12);
            return;
         }
         case 3: {
            SoundPlayer soundPlayer = activity.soundHelper;
            if (soundPlayer != null) {
               soundPlayer.play(R.raw.piano, -1);
            }
            return;
         }
         case 4: {
            SoundPlayer soundPlayer = activity.soundHelper;
            if (soundPlayer != null) {
               String soundKey = String.valueOf(R.raw.piano);
               if (soundKey != null) {
                  // The stream is looked up by the resource id written as a string, the same key
                  // used for resume, pause and stop; a missing player or sound turns the call into
                  // a no-op.
                  TaskKey sound = soundPlayer.findSound(soundKey);
                  if (sound != null) {
                     soundPlayer.soundPool.resume(sound.id);
                  }
               }
            }
            return;
         }
         case 5: {
            SoundPlayer soundPlayer = activity.soundHelper;
            if (soundPlayer != null) {
               String soundKey = String.valueOf(R.raw.piano);
               if (soundKey != null) {
                  TaskKey sound = soundPlayer.findSound(soundKey);
                  if (sound != null) {
                     soundPlayer.soundPool.pause(sound.id);
                  }
               }
            }
            return;
         }
         case 6: {
            SoundPlayer soundPlayer = activity.soundHelper;
            if (soundPlayer != null) {
               String soundKey = String.valueOf(R.raw.piano);
               if (soundKey != null) {
                  TaskKey sound = soundPlayer.findSound(soundKey);
                  if (sound != null) {
                     soundPlayer.soundPool.stop(sound.id);
                  }
               }
            }
            return;
         }
         case 7: {
            activity.trackPage(500);
            WebView webView = new WebView(activity);
            ((ViewGroup) activity.rootView.getParent()).addView(webView, 0, new ViewGroup.LayoutParams(-1, -1));
            // Starts fully transparent and fades to opaque over 5000 ms further down, after the
            // page load has begun.
            webView.setAlpha(0.0F);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/fireworks/index.html");
            // Exposes a JsBridge to the page's JavaScript under the name fireTrace.
            webView.addJavascriptInterface(new JsBridge(activity), "fireTrace");
            webView.setVisibility(0);
            webView.animate().alpha(1.0F).setDuration(5000).start();
            SoundPlayer soundPlayer = activity.soundHelper;
            if (soundPlayer != null) {
               // One of two effect sounds is picked at random on each call.
               soundPlayer.play(EventBuilder.random.nextBoolean() ? R.raw.impact : R.raw.trap, 0);
            }
            return;
         }
         case 8: {
            activity.getClass();
            Toaster.showShortToastRes(R.string.guide_toast);
            String message = activity.getString(R.string.guide_message);
            // The guide toast shows now, and the second message is posted to the main thread 5000
            // ms later.
            AsyncRunner.runOnMainDelayed(new ToastTask(1, 1, message), 5000);
            return;
         }
         case 9: {
            // Cases 9, 10 and default are identical: each starts the entry animation on the logo
            // view.
            activity.findViewById(R.id.entry_logo).startAnimation(SystemProps.createEntryAnimation(activity));
            return;
         }
         case 10: {
            activity.findViewById(R.id.entry_logo).startAnimation(SystemProps.createEntryAnimation(activity));
            return;
         }
         default: {
            activity.findViewById(R.id.entry_logo).startAnimation(SystemProps.createEntryAnimation(activity));
            return;
         }
      }
   }
}
