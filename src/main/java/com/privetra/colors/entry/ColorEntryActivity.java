/*
 * Runs the app's home screen. With no appKey extra, onCreate only selects a backend and completes
 * the CallbackDispatcher built at its start. With an appKey, it records install time, install and
 * device parameters and a referrer value into a shared map, sets account and recorder globals, and
 * passes that dispatcher into the callback given to ProductManager.fetchPayInfo.
 * startEntryAnimation runs once per AtomicBoolean and builds the visible entry, the touch effect
 * and the sounds. The on* handlers log a TrackEvent and then open a screen or request a
 * permission, and onActivityResult routes the results by request code.
 */
package com.privetra.colors.entry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import com.privetra.account.AppHelper;
import com.privetra.account.GlobalUserHelper;
import com.privetra.activity.AlphaActivity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.college.CollegeActivity;
import com.privetra.colors.export.ExportActivity;
import com.privetra.colors.image.ColorPaletteActivity;
import com.privetra.colors.mix.MixActivity;
import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.colors.more.gradient.GradientActivity;
import com.privetra.colors.more.mul.MultiColorActivity;
import com.privetra.colors.more.rec.RecImageActivity;
import com.privetra.colors.pur.PurColorActivity;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.colors.pur.flow.GridFlowActivity;
import com.privetra.colors.pur.pantong.PantongActivity;
import com.privetra.colors.search.SearchActivity;
import com.privetra.colors.split.SplitActivity;
import com.privetra.common.base.PCount;
import com.privetra.info.SpRecorder;
import com.privetra.info.oldbasecode.InstallTimeRegistry;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.setting.SettingActivity;
import com.privetra.support.OverlayHelper;
import com.privetra.support.Defaults2;
import com.privetra.support.CallbackTask;
import com.privetra.support.ActivityActionTask;
import com.privetra.support.EntryResultConsumer;
import com.privetra.support.TimedHandler2;
import com.privetra.support.ActionCounter;
import com.privetra.support.ColorResourceFiles;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.DisplayUtils;
import com.privetra.support.Toaster;
import com.privetra.support.BytesUtils;
import com.privetra.support.DefaultSettings;
import com.privetra.support.EventBuilder;
import com.privetra.support.ActivityHolder;
import com.privetra.support.TouchListener;
import com.privetra.support.EffectView;
import com.privetra.support.ViewTip;
import com.privetra.support.AdLoader;
import com.privetra.support.BitmapSaver;
import com.privetra.support.GuideCallback;
import com.privetra.support.SoundPlayer;
import com.privetra.support.SystemProps;
import com.privetra.support.CrashReporter;
import com.privetra.support.NoSubscriberHolder;
import com.privetra.support.ErrorLogger;
import com.privetra.support.NetToolManager;
import com.privetra.support.ColorFavorites;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.AppHolder;
import com.privetra.support.SettingsStore;
import com.privetra.support.UserAccount;
import com.privetra.rx.AsyncRunner;
import com.privetra.rxpermission.PermissionChecker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Holds state shared by lifecycle callbacks and click handlers: the loading animation toggled on
 * resume and pause, the overlay helper whose presence gates screen pick, a screen-capture result
 * kept across the overlay-permission round trip, and the sound player released on destroy.
 */
public class ColorEntryActivity extends AlphaActivity {

  public static final int zero = 0x0;

  /**
   * Touched only through null checks, so onResume and onPause work whether or not it has been
   * assigned.
   */
  public AnimationDrawable loadingAnimation;
  /**
   * Must be set before startEntryAnimation runs, because that method looks up the loading stub in
   * this view and installs the touch listener on it.
   */
  public View rootView;
  /**
   * Created in startEntryAnimation; while it is null, onScreenPick returns at once and
   * onActivityResult skips request codes 12 and 11.
   */
  public OverlayHelper overlayHelper;
  /**
   * Capture result held while the user is sent to grant overlay permission with request 11, then
   * replayed to OverlayHelper.handleResult when that request returns.
   */
  public Intent pendingCaptureData;
  public int pendingCaptureResultCode;
  /**
   * Assigned at the end of startEntryAnimation setup; onDestroy releases its SoundPool only when
   * both it and the pool are non-null.
   */
  public SoundPlayer soundHelper;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // requestWindowFeature must be called before any content is added, so both window settings
    // come before super.onCreate.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);

    // One completion object for both branches: it is called directly with false when there is no
    // app key, or handed to the pay-info callback otherwise.
    CallbackDispatcher onFinally = new CallbackDispatcher(5, this);
    Intent intent = getIntent();
    String string;
    // A missing intent or a missing extra leaves the key null, which takes the same branch as an
    // empty key.
    if (intent != null && intent.hasExtra("appKey")) {
      string = intent.getStringExtra("appKey");
    } else {
      string = null;
    }
    // Without an app key, no install, device or referrer data is recorded.
    if (TextUtils.isEmpty(string)) {
      //服务器参数
      AppHolder.settings.selectBackend();
      onFinally.onResult(false);
    } else {
      long currentTime = System.currentTimeMillis(); // 当前时间
      // Install-time recording runs under the ColorFavorites class lock, and the finally block
      // sets ColorFavorites.loaded even when recording throws.
      synchronized (ColorFavorites.class) {
        try {
          InstallTimeRegistry.recordInstallTime(this, currentTime);
        } catch (Exception ignored) {
          // recording is best effort
        } finally {
          ColorFavorites.loaded = true;
        }
      }
      NoSubscriberHolder.noSubscriberEvent.putInstallParams(this);
      String string1 = NetToolManager.getScrollContent(this);
      // scroll_c is written only if absent, so a value already in the shared map wins over the one
      // just read.
      if (!((LinkedHashMap) NoSubscriberHolder.noSubscriberEvent.value).containsKey("scroll_c")) {
        ((LinkedHashMap) NoSubscriberHolder.noSubscriberEvent.value).put("scroll_c", string1);
      }
      NoSubscriberHolder.noSubscriberEvent.putDeviceParams(this);
      //基本信息录入
      String iostr = null;
      // The referrer comes first from the Activity.mReferrer field, read by reflection. If that
      // field is empty, it falls back to the host of getReferrer() on API 22 and above.
      try {
        Field declaredField = Activity.class.getDeclaredField("mReferrer");
        declaredField.setAccessible(true);
        String referrer = (String) declaredField.get(this);
        if (!TextUtils.isEmpty(referrer)) {
          iostr = referrer;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
          Uri referrerUri = getReferrer();
          if (referrerUri != null) {
            iostr = referrerUri.getHost();
          }
        }
      } catch (IllegalAccessException | NoSuchFieldException ignored) {
        // hidden field not available, fall back below
      }
      // If both lookups gave nothing, use getReferrer()'s host with the prefix UnR, or the literal
      // NoFoundPkg when there is no referrer or the API is below 22. Example: a referrer host a.b
      // is stored as refpkg UnRa.b.
      if (TextUtils.isEmpty(iostr)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
          Uri referrer1 = getReferrer();
          if (referrer1 != null) {
            iostr = "UnR" + referrer1.getHost();
          } else {
            iostr = "NoFoundPkg";
          }
        } else {
          iostr = "NoFoundPkg";
        }
      }
      ((LinkedHashMap) NoSubscriberHolder.noSubscriberEvent.value).put("refpkg", iostr);
      ColorsApplication.initThirdParty(this);
      //服务器参数
      SettingsStore settingsStore = AppHolder.settings;
      // On this branch the intent always carries appKey, so uid is read from its uid extra and is
      // null when that extra is absent.
      String uid = intent == null ? "empty source" : intent.getStringExtra("uid");
      // The shared default UserAccount is changed in place and then installed as the backend, so
      // every holder of Defaults2.DEFAULT sees the new source ID.
      UserAccount session = Defaults2.DEFAULT;
      session.user.sourceID = uid;
      settingsStore.backend = session;
      // A single SpRecorder keyed by the app key is shared by CrashReporter and BitmapSaver.
      SpRecorder recorder = new SpRecorder(string);
      CrashReporter.recorder = recorder;
      ActivityHolder.activity = this;
      BitmapSaver.payTask = recorder;
      ProductManager.fetchPayInfo(this, true, new CallbackTask(5, this, onFinally), new AdLoader(this, 7));
    }
    // Scheduled on both branches, three seconds after creation.
    AsyncRunner.runOnMainDelayed(new ActivityActionTask(this, 1), 3000);
  }

  /**
   * The caller's flag makes repeat calls return at once. It is set before any work, so a throw
   * partway through still blocks a retry. onFinishEntry runs only after all setup below has
   * finished.
   */
  public final void startEntryAnimation(final AtomicBoolean startEntry, final Runnable onFinishEntry) {
    if (startEntry.get()) {
      return;
    }
    startEntry.set(true);
    final Activity activity = this;
    // 开始加载动画
    ViewStub loadingStub = rootView.findViewById(R.id.loadingStub);
    // ViewStub.inflate throws if called a second time; the flag check above keeps this to a single
    // call.
    loadingStub.inflate();

    // Packages whose name starts with com.privetra.fui hide the screen-pick page.
    if (activity.getPackageName().startsWith("com.privetra.fui")) {
      activity.findViewById(R.id.pageScreen).setVisibility(View.GONE);
    }
    overlayHelper = new OverlayHelper();
    // Three delayed tasks, at 2 s, 4.5 s and 7 s after entry starts.
    AsyncRunner.runOnMainDelayed(new ActivityActionTask(this, 9), 2000);
    AsyncRunner.runOnMainDelayed(new ActivityActionTask(this, 10), 4500);
    AsyncRunner.runOnMainDelayed(new ActivityActionTask(this, 11), 7000);

    // The background container fades to full opacity over 2 s.
    activity.findViewById(R.id.bgConstraint).animate().setDuration(2000).alpha(1).start();
    // Feature tips are shown only when ActionCounter.isWithinLimit returns true for
    // ColorEntryFeatureHint.
    if (ActionCounter.isWithinLimit(PCount.Key.ColorEntryFeatureHint)) {
      // Tips for nine entry tiles, each built with false as its flag, shown together by
      // SystemProps.showViewTips.
      final ArrayList<ViewTip> viewTips = new ArrayList<>();
      viewTips.add(new ViewTip(R.id.pageCollegeColor, R.string.entry_hint_college, false));
      viewTips.add(new ViewTip(R.id.pageMix, R.string.entry_hint_mix, false));
      viewTips.add(new ViewTip(R.id.pageMultiColor, R.string.entry_hint_multi, false));
      viewTips.add(new ViewTip(R.id.pagePurColor, R.string.entry_hint_purch, false));
      viewTips.add(new ViewTip(R.id.pageThickColor, R.string.entry_hint_thick, false));
      viewTips.add(new ViewTip(R.id.pageGradient, R.string.entry_hint_grad, false));
      viewTips.add(new ViewTip(R.id.pageCamera, R.string.entry_hint_camer, false));
      viewTips.add(new ViewTip(R.id.pagePalette, R.string.entry_hint_pale, false));
      viewTips.add(new ViewTip(R.id.pageScreen, R.string.entry_hint_recor, false));
      SystemProps.showViewTips(activity, viewTips);
    }
    // These action tasks go to GuideCallback in the order s6, s11, s8, s12, s13, then handler,
    // then s_html.
    final ActivityActionTask s6 = new ActivityActionTask(this, 3);
    final ActivityActionTask s8 = new ActivityActionTask(this, 4);

    final ActivityActionTask s_html = new ActivityActionTask(this, 8);
    final ActivityActionTask s11 = new ActivityActionTask(this, 5);
    final ActivityActionTask s12 = new ActivityActionTask(this, 6);
    final ActivityActionTask s13 = new ActivityActionTask(this, 7);

    // The loop below installs one shared TouchListener on each view in this array, which holds
    // only rootView.
    final View[] touchCheck = new View[]{rootView};

    final EffectView effectView = new EffectView(this);
    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(effectView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    final TimedHandler2 handler = new TimedHandler2(this.getMainLooper());
    GuideCallback callback = new GuideCallback(s6, s11, s8, s12, s13, handler, s_html, this, effectView);
    effectView.setCallback(callback);

    // Taking the shorter screen side makes the value the same in portrait and landscape.
    final int screenSize = Math.min(DisplayUtils.screenHeight, DisplayUtils.screenWidth);
    NoSubscriberEvent event = new NoSubscriberEvent(effectView);
    DefaultSettings settings = (DefaultSettings) event.value;
    settings.timeoutMs = 5000;
    // maxAttempts is a fifth of the shorter side, raised to 20 when that fifth is 1 to 19; a step
    // of 0 is kept as 0. Example: 1080 px gives 216, and 80 px gives 16, which is raised to 20.
    final int step = screenSize / 5;
    if (step < 20 && step != 0) {
      settings.maxAttempts = 20;
    } else {
      settings.maxAttempts = step;
    }
    final TouchListener touchListener = new TouchListener(event);

    for (final View v : touchCheck) {
      v.setOnTouchListener(touchListener);
    }

    // Nine raw clips are loaded; the player is kept in soundHelper so onDestroy can release its
    // pool.
    SoundPlayer helper = new SoundPlayer(5);
    helper.load(this, R.raw.bird, R.raw.wind, R.raw.flute, R.raw.trap, R.raw.ukulele, R.raw.eletro, R.raw.piano,
        R.raw.cascade_bb, R.raw.impact);
    this.soundHelper = helper;

    onFinishEntry.run();
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (null != loadingAnimation) {
      loadingAnimation.start();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (null != loadingAnimation) {
      loadingAnimation.stop();
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (soundHelper != null && soundHelper.soundPool != null) {
      soundHelper.soundPool.release();
    }
  }

  /**
   * Sends an entry_page event built from the given TrackEvent code.
   */
  public final void trackPage(@TrackEvent int track) {
    AnalyticsHelper.logEvent(this, "entry_page", EventBuilder.build(track, TrackEvent.class));
  }

  public void onCollection(View view) {
    trackPage(TrackEvent.Collection);
    // Collection waits for read-storage permission, and the result is handled by
    // EntryResultConsumer with mode 0.
    PermissionChecker.requestReadStorage(this).subscribe(new EntryResultConsumer(this, 0));
  }

  public void onCollege(View view) {
    trackPage(TrackEvent.College);
    // College 跳转
    Intent intent = new Intent(this, CollegeActivity.class);
    this.startActivity(intent);
  }

  public void onSetting(View view) {
    trackPage(TrackEvent.More);
    Intent intent = new Intent(this, SettingActivity.class);
    intent.putExtra("key_auto_login", false);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.startActivity(intent);
  }

  public void onExport(View view) {
    trackPage(TrackEvent.Export);
    // onActivityResult handles request code 10086 by opening ExportActivity with the returned URI.
    ColorsAppUtil.requestStoragePermission(this, 10086);
  }

  public void onMix(View view) {
    trackPage(TrackEvent.Mix);
    // 跳转混色 Activity
    Intent intent = new Intent(this, MixActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putIntegerArrayListExtra("data_in", null);
    this.startActivity(intent);
  }

  public void onSplit(View view) {
    trackPage(TrackEvent.Split);
    Intent intent = new Intent(this, SplitActivity.class);
    this.startActivity(intent);
  }

  public void onChineseColor(View view) {
    trackPage(TrackEvent.China);
    // Each of the three traditional-color handlers needs its PurBundle from ErrorLogger; when that
    // bundle is null, the process exits instead of opening the screen.
    PurBundle purBundle = ErrorLogger.purBundle;

    if (purBundle == null) {
      System.exit(0);
      return;
    }
    // Each tap picks color resource file 4 or 2 at random. The Japanese and Nippon handlers both
    // use file 3, with request codes 2011 and 2012.
    boolean nextBoolean = EventBuilder.random.nextBoolean();
    PurColorActivity.start(this, purBundle, R.font.kaiti,
        ColorResourceFiles.getColorResourceFile(this, nextBoolean ? 4 : 2), 2010);
  }

  public void onJapaneseColor(View view) {
    trackPage(TrackEvent.Japan);
    PurBundle purBundle = ErrorLogger.purBundleSecond;
    if (purBundle == null) {
      System.exit(0);
      return;
    }
    PurColorActivity.start(this, purBundle, 0, ColorResourceFiles.getColorResourceFile(this, 3), 2011);
  }

  public void onNipponColor(View view) {
    trackPage(TrackEvent.Nippon);
    PurBundle purBundle = ErrorLogger.purBundleAlt;
    if (purBundle == null) {
      System.exit(0);
      return;
    }
    PurColorActivity.start(this, purBundle, 0, ColorResourceFiles.getColorResourceFile(this, 3), 2012);
  }

  public void onMorandiColor(View view) {
    trackPage(TrackEvent.Morandi);
    Intent intent = new Intent(this, MorandiActivity.class);
    this.startActivity(intent);
  }

  public void onRecImage(View view) {
    trackPage(TrackEvent.RecImage);
    Intent intent = new Intent(this, RecImageActivity.class);
    this.startActivity(intent);
  }

  public void onSimpleGrid(View view) {
    trackPage(TrackEvent.SimpleGrid);
    Intent intent = new Intent(this, GridFlowActivity.class);
    this.startActivity(intent);
  }

  public void onPantongColor(View view) {
    trackPage(TrackEvent.Pantong);
    Intent intent = new Intent(this, PantongActivity.class);
    this.startActivity(intent);
  }

  public void onGradientColor(View view) {
    trackPage(TrackEvent.Gradient);
    // Gradient 跳转
    Intent intent = new Intent(this, GradientActivity.class);
    this.startActivity(intent);
  }

  public void onMultiColor(View view) {
    trackPage(TrackEvent.MultiColor);
    // Multi 生成
    Intent intent = new Intent(this, MultiColorActivity.class);
    this.startActivity(intent);
  }

  public void onSearch(View view) {
    trackPage(TrackEvent.Search);
    Intent intent = new Intent(this, SearchActivity.class);
    this.startActivity(intent);
  }

  public void onImagePick(View view) {
    trackPage(TrackEvent.Palette);
    // onActivityResult handles request code 10010 by opening ColorPaletteActivity with the
    // returned URI and mix_only set to false.
    ColorsAppUtil.requestStoragePermission(this, 10010);
  }

  public void onCameraPick(View view) {
    trackPage(TrackEvent.Camera);
    //只提示一遍
    ColorPrefs sp = ColorPrefs.getInstance(this);
    // While hint_camera is false, the confirm dialog is shown instead. Once it is true, camera
    // permission is requested directly, with separate success and error consumers.
    if (sp.prefs.getBoolean("hint_camera", false)) {
      PermissionChecker.requestPermissions(this, R.string.perm_camera).subscribe(new EntryResultConsumer(this, 1), new EntryResultConsumer(this, 2));
      return;
    }
    GlobalUserHelper.showConfirmDialog(this, R.string.f_camera, new ActivityActionTask(this, 0));
  }

  public void onScreenPick(View view) {
    trackPage(TrackEvent.Screen);
    // Screen pick does nothing until startEntryAnimation has created overlayHelper.
    if (overlayHelper == null) {
      return;
    }
    //只提示一遍
    ColorPrefs sp = ColorPrefs.getInstance(this);
    // Once the hint flag is set, the capture intent is launched directly with request code 12.
    if (sp.prefs.getBoolean("hint_floating_recording", false)) {
      MediaProjectionManager manager = (MediaProjectionManager) this.getSystemService(MEDIA_PROJECTION_SERVICE);
      Intent i = manager.createScreenCaptureIntent();
      this.startActivityForResult(i, 12);
      return;
    }
    GlobalUserHelper.showConfirmDialog(this, R.string.f_screen, new ActivityActionTask(this, 2));
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Codes 12 and 11 form one flow. Code 12 carries the capture result. If overlays can't be
    // drawn, that result is stored and the user is sent with code 11 to overlay settings, or to
    // app details below API 23. When code 11 returns, the stored result is replayed, or a toast is
    // shown.
    if (overlayHelper != null) {
      if (requestCode == 12) {
        if (AppHelper.canDrawOverlay(this)) {
          OverlayHelper.handleResult(this, data, resultCode);
        } else {
          Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          intent.setData(Uri.parse("package:" + this.getPackageName()));
          pendingCaptureData = data;
          pendingCaptureResultCode = resultCode;
          startActivityForResult(intent, 11);
        }
      } else if (requestCode == 11) {
        if (AppHelper.canDrawOverlay(this)) {
          OverlayHelper.handleResult(this, pendingCaptureData, pendingCaptureResultCode);
        } else {
          Toaster.showLongToastRes(R.string.record_no_overlay_permission);
        }
      }
    }
    // This check runs after the capture branch, so codes 12 and 11 are handled even with null
    // data; for 10010 and 10086, a null intent ends handling here.
    if (data == null) return;
    if (10010 == requestCode) {
      // A null URI from BytesUtils.getResultUri ends handling without opening a screen.
      Uri resultUri = BytesUtils.getResultUri(resultCode, data);
      if (resultUri == null) {
        return;
      }
      Intent intent = new Intent(this, ColorPaletteActivity.class);
      intent.putExtra("key_data", resultUri);
      intent.putExtra("mix_only", false);
      this.startActivity(intent);
    } else if (10086 == requestCode) {
      Uri resultUri = BytesUtils.getResultUri(resultCode, data);
      if (resultUri == null) {
        return;
      }
      ExportActivity.start(this, resultUri, null, 0);
    }
  }
}
