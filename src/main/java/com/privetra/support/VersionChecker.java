/*
 * Keeps one shared VersionChecker over the "app_upgrade" preferences and records the last
 * version-check time there. As an OkHttp callback, it reads and discards response bodies and
 * ignores failures.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class VersionChecker implements Callback {
   public final Object preferences;
   public static VersionChecker instance;
   /**
    * Set once by the application when it starts.
    */
   public static AppBridge bridge;
   public static com.privetra.ad.Sp adSp;

   /**
    * recordCheckTime casts the stored object to SharedPreferences, and getInstance always builds
    * the singleton through the Context constructor.
    */
   public VersionChecker(Object preferences) {
      this.preferences = preferences;
   }

   @Override
   public final void onFailure(Call call, IOException error) {
      Objects.toString(error);
   }

   @Override
   public final void onResponse(Call call, Response response) {
      try {
         // string() reads the whole body, which also closes it.
         response.body().string();
      } catch (IOException e) {
         ;
      }

   }

   public VersionChecker(Context context) {
      this.preferences = context.getSharedPreferences("app_upgrade", 0);
   }

   /**
    * The first call's context supplies the preferences; contexts passed in later calls are
    * ignored.
    */
   public static synchronized VersionChecker getInstance(Context context) {
      if (instance == null) {
         synchronized(VersionChecker.class) {
            if (instance == null) {
               instance = new VersionChecker(context);
            }
         }
      }

      return instance;
   }

   public static void recordCheckTime() {
      ((SharedPreferences)getInstance(AppContext.appContext).preferences).edit().putLong("version_check_time", System.currentTimeMillis()).apply();
   }
}
