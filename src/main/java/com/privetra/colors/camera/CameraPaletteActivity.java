/*
 * Camera colour picker: the camera view reports errors, initialisation, focus and taps through
 * observers and callbacks, and picked colours collect in the HistoryColorAdapter list. onCopy,
 * onPick, onCollect and onMixValue copy, add to, collect or mix that list, each first logging a
 * TrackEvent code through trackEvent, while onValue, the IntegerListener callback given to the
 * adapter setup, copies a single colour. The 'mix_only' extra hides add and collect, suppresses
 * the feature tips and is forwarded to the colour grid. onDestroy stops and releases the
 * underlying Camera.
 */
package com.privetra.colors.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.activity.AlphaActivity;
import com.privetra.camera.CameraViewWrapper;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.image.HistoryColorAdapter;
import com.privetra.common.base.PCount;
import com.privetra.money.pay.PayUtil;
import com.privetra.support.ActionCounter;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppUtils;
import com.privetra.support.AudioNotifyUtils;
import com.privetra.support.BytesUtils;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.CallbackTask;
import com.privetra.support.CameraEventConsumer;
import com.privetra.support.CameraFocusController;
import com.privetra.support.CameraPreview;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.HistoryLayoutUtil;
import com.privetra.support.IntegerListener;
import com.privetra.support.ListUtils;
import com.privetra.support.ShareObserver;
import com.privetra.support.SystemProps;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.ViewTip;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("NullableProblems")
public class CameraPaletteActivity extends AlphaActivity implements IntegerListener {
  public static final int noId = 0;
  public int selectedIndex = noId;
  public CameraViewWrapper cameraView;
  public HistoryColorAdapter historyAdapter;
  public ImageView pickButton;

  public void onClose(View view) {
    this.finish();
  }

  /**
   * Logs under the 'camera_page' key with ErrorLogger.appContext rather than this activity's
   * context.
   */
  public final void trackEvent(int event) {
    //自动转换事件的名称为可读类型
    AnalyticsHelper.logEvent(ErrorLogger.appContext, "camera_page", EventBuilder.nameOf(event, TrackEvent.class));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_camera_palettent);
    this.cameraView = (CameraViewWrapper) findViewById(R.id.cameraView);
    this.pickButton = (ImageView) findViewById(R.id.pickBtn);
    TextView pickedText = (TextView) findViewById(R.id.pickedText);
    // getExceptionObserver may be null, so error handling is attached only when it exists; the
    // other camera observers are used unchecked.
    Observable exceptionObserver = cameraView.getExceptionObserver();
    if (exceptionObserver != null) {
      exceptionObserver.subscribe(new CameraEventConsumer(this, 1));
    }

    // setupAdapter receives this activity, which implements IntegerListener.
    this.historyAdapter = HistoryLayoutUtil.setupAdapter((RecyclerView) findViewById(R.id.historyList), this);
    cameraView.getInitialedObserver().subscribe(new ShareObserver(2, this, pickedText));
    cameraView.setFocus(new CallbackDispatcher(4, this));
    cameraView.getClickedObserver().subscribe(new CameraEventConsumer(this, 0));

    Intent intent = this.getIntent();
    // Tips need both non-mix mode and the PCount hint counter still within its limit; they point
    // at the collect, copy, add and pick buttons in that order.
    boolean showFeaturesHint = !intent.getBooleanExtra("mix_only", false)
        && ActionCounter.isWithinLimit(PCount.Key.ColorCameraFeatureHint);
    if (showFeaturesHint) {
      List<ViewTip> hints = new ArrayList<>();
      hints.add(new ViewTip(R.id.collection_btn, R.string.collect_feature, false));
      hints.add(new ViewTip(R.id.showColorsBtn, R.string.copy_feature, false));
      hints.add(new ViewTip(R.id.add_btn, R.string.add_feature, false));
      hints.add(new ViewTip(R.id.pickBtn, R.string.pick_feature_tip, false));
      SystemProps.showViewTips(this, hints);
    }

    // Mix-only mode hides adding and collecting and gives the copy button a grid icon.
    if (intent.getBooleanExtra("mix_only", false)) {
      this.findViewById(R.id.add_btn).setVisibility(View.GONE);
      this.findViewById(R.id.collection_btn).setVisibility(View.GONE);
      ImageView showColorsBtn = (ImageView) findViewById(R.id.showColorsBtn);
      showColorsBtn.setImageResource(R.drawable.ic_grid_on_black_24dp);
    }
  }

  @Override
  public final void onValue(Integer integer) {
    trackEvent(TrackEvent.CopyHistory);
    AppUtils.copyColorValue(integer);
  }

  public void onCopy(View view) {
    trackEvent(TrackEvent.CopyAll);
    // Each colour int is formatted with BytesUtils.formatHexColor and handed to copyJoined in
    // history order; an empty list copies nothing.
    List<Integer> colors = this.historyAdapter.colors;
    if (ListUtils.isEmptyCollection(colors)) {
      return;
    }

    Object[] array = colors.toArray();
    String[] arrayOfStrings = new String[array.length];
    for (int i = 0; i < arrayOfStrings.length; i++) {
      arrayOfStrings[i] = BytesUtils.formatHexColor((Integer) array[i]);
    }

    AppUtils.copyJoined(arrayOfStrings);
  }

  public void onPick(View view) {
    // The Add event is logged even when the checks below stop the add. noId (0) means nothing is
    // picked, so a colour whose int is 0 is never added; PayUtil.tryUseFeature(220) must also
    // return true.
    trackEvent(TrackEvent.Add);
    if (this.selectedIndex == noId) {
      return;
    }

    if (!PayUtil.tryUseFeature(220)) {
      return;
    }

    this.historyAdapter.addColor(this.selectedIndex);
  }

  public void onCollect(View view) {
    trackEvent(TrackEvent.Collection);
    List<Integer> colors = this.historyAdapter.colors;
    if (ListUtils.isEmptyCollection(colors)) {
      return;
    }

    // The dialog and CallbackTask share one copy of the history instead of the adapter's own list.
    ArrayList<Integer> target = new ArrayList<>(colors);
    CallbackTask callback = new CallbackTask(7, this, target);
    TaskDispatcher onCancel = new TaskDispatcher(4, this);
    AppUtils.showColorsDialog(this, target, callback, onCancel);
  }

  /**
   * Short buzz when the autofocus that a tap started has finished.
   */
  public final void vibrate(long ms) {
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    // From API 26 the duration is first wrapped by AudioNotifyUtils.createVibration; older
    // releases pass milliseconds straight to vibrate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      vibrator.vibrate(AudioNotifyUtils.createVibration(ms));
    } else {
      vibrator.vibrate(ms);
    }
  }

  public void onMixValue(View view) {
    trackEvent(TrackEvent.Mix);
    // Unlike onCollect, this passes the adapter's live list, not a copy, together with the
    // mix_only extra.
    ColorsAppUtil.showColorGrid(this, this.historyAdapter.colors, this.getIntent().getBooleanExtra("mix_only", false));
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onStop() {
    super.onStop();
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    //停止预览并释放相机
    CameraPreview preview = this.cameraView.getChild();
    if (preview != null) {
      CameraFocusController holder = preview.cameraController;
      Camera camera = holder.camera;
      if (camera != null) {
        try {
          camera.setPreviewCallback(null);
          holder.camera.stopPreview();
        } catch (Exception e) {
        }
      }
      preview.setSurfaceTextureListener(null);
      CameraFocusController releasedHolder = preview.cameraController;
      try {
        Camera activeCamera = releasedHolder.camera;
        if (activeCamera != null) {
          activeCamera.setPreviewCallback(null);
          releasedHolder.camera.stopPreview();
          releasedHolder.camera.release();
          releasedHolder.camera = null;
        }
        releasedHolder.listener.disable();
      } catch (Exception e) {
      }
    }
  }

}
