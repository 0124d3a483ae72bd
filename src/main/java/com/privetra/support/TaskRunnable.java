/*
 * Runs one of several unrelated jobs chosen by an integer mode, casting its four Object fields to
 * the types that mode expects. Mode 0 renders a gradient view's paint and foreground to a
 * screen-sized bitmap and saves it, and mode 1 saves a preview's bitmap. Mode 2 shows a tinted
 * custom toast and reposts itself each second, mode 3 serialises scroll counts into preferences,
 * and any other mode hands a task to AsyncRunner. Callers must put each argument in the slot the
 * chosen mode casts, or run throws a ClassCastException.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.more.gradient.edit.GradualColorView;
import com.privetra.colors.more.mul.preview.MSPreview;
import com.privetra.rx.AsyncRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TaskRunnable implements Runnable {

  public final Object       primary;
  public final Object       secondary;
  public final Object       target;
  public final Object       extra;
  public final int          mode;

  /**
   * Parameters come in the order primary, target, secondary, extra, which differs from the field
   * order; run reads the fields by name.
   */
  public TaskRunnable(Object primary, Object target, Object secondary, Object extra, int mode) {
    this.mode = mode;
    this.primary = primary;
    this.target = target;
    this.secondary = secondary;
    this.extra = extra;
  }

  /**
   * Fixes mode 3 and puts the arguments in the slots the mode-3 branch reads.
   */
  public TaskRunnable(ScrollTracker tracker, HashSet<String> scrollContentsUrls, Activity activity, AdLoader adLoader) {
    mode = 3;
    this.primary = tracker;
    this.secondary = scrollContentsUrls;
    this.target = activity;
    this.extra = adLoader;
  }

  public final void run() {
    switch (mode) {
      case 0: {
        GradualColorView view = (GradualColorView) primary;
        Activity activity = (Activity) target;
        View page = (View) secondary;
        AlertDialog dialog = (AlertDialog) extra;
        Bitmap finalBitmap = Bitmap.createBitmap(DisplayUtils.screenWidth, DisplayUtils.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        RectF rectF = new RectF(0, 0, DisplayUtils.screenWidth, DisplayUtils.screenHeight);
        // The paint fill is drawn only when the view has colour stops; a zero corner radius makes
        // drawRoundRect draw a plain rectangle.
        if (!ListUtils.isEmptyCollection(view.stops)) {
          canvas.save();
          canvas.drawRoundRect(rectF, 0, 0, view.paint);
          canvas.restore();
        }
        // View.getForeground exists only from API 23, so on older devices only the paint layer is
        // saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && view.getForeground() != null) {
          Drawable foreGround = view.getForeground();
          foreGround.setBounds(0, 0, DisplayUtils.screenWidth, DisplayUtils.screenHeight);
          foreGround.draw(canvas);
        }
        // The dialog is passed to saveBitmap wrapped in a DismissDialogRunnable.
        ColorsAppUtil.saveBitmap(activity, finalBitmap, (ViewGroup) page.findViewById(R.id.rootSave), new DismissDialogRunnable(dialog, 0));
        break;
      }

      case 1: {
        MSPreview preview = (MSPreview) primary;
        Activity activity = (Activity) target;
        View page = (View) secondary;
        AlertDialog dialog = (AlertDialog) extra;
        ColorsAppUtil.saveBitmap(activity, preview.getMulBitmap(), (ViewGroup) page.findViewById(R.id.rootSave), new DismissDialogRunnable(dialog, 1));
        break;
      }

      case 2: {
        Context context = (Context) primary;
        Drawable drawable = (Drawable) target;
        Counter counter = (Counter) secondary;
        Handler handler = (Handler) extra;
        // count is read and then incremented, and the red channel drops by 25 per run: counts 0, 1
        // and 9 give 255, 230 and 30.
        int alpha = counter.count++;
        alpha *= 25;
        alpha = 255 - alpha;

        int white = Color.WHITE;

        int bg = Color.rgb(alpha, 0, 0);
        int textColor = white;
        Toast result = Toast.makeText(context, "", Toast.LENGTH_SHORT);

        View toastLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.toast_layout, null);

        ImageView toastIcon = toastLayout.findViewById(R.id.toast_icon);
        TextView tvText = toastLayout.findViewById(R.id.toast_text);
        StringBuilder textSb = new StringBuilder();

        Drawable drawableFrame;

        drawableFrame = ContextCompat.getDrawable(context, R.drawable.toast_frame);

        drawableFrame.setColorFilter(bg, PorterDuff.Mode.SRC_IN);
        toastLayout.setBackground(drawableFrame);

        // An icon drawable is required; a null one throws before the toast is shown.
        if (drawable == null)
          throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");

        else {
          if (UiDefaults.tintIcon) {
            drawable.setColorFilter(white, PorterDuff.Mode.SRC_IN);
          }
          toastIcon.setBackground(drawable);
        }

        textSb.append("1.点击添加朋友;\n");
        textSb.append("2.长按粘贴微信号;\n");
        textSb.append("3.搜索添加客服.");

        tvText.setText(textSb.toString());
        tvText.setTextColor(textColor);
        tvText.setTypeface(UiDefaults.typeface);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, UiDefaults.fontSize);


        result.setView(toastLayout);

        // Unless queuing is allowed, the previous toast is cancelled and this one becomes current,
        // so toasts replace each other.
        if (!UiDefaults.allowQueue) {
          if (UiDefaults.currentToast != null) {
            UiDefaults.currentToast.cancel();
          }
          UiDefaults.currentToast = result;
        }
        result.show();

        // Starting from 0, this gives ten toasts one second apart; the run that raises count to 10
        // posts nothing.
        if (counter.count < 10)
          handler.postDelayed(new TaskRunnable(context, drawable, counter, handler, 2), 1000);
        break;
      }

      case 3: {
        ScrollTracker scrollTracker = (ScrollTracker) primary;
        Set<String> scrollContentsUrls = (Set<String>) secondary;
        Activity activity = (Activity) target;
        AdLoader adLoader = (AdLoader) extra;

        Pair<Pair<Integer, Integer>, List<Pair<Integer, Integer>>> scrollContent =
                new Pair<>(new Pair<>(scrollTracker.verticalScrolledDistance, scrollTracker.totalHeight), new ArrayList<>());

        // Each url adds one pair of stored fast and slow counts, read under its query-stripped key
        // with 0 as the default; pairs follow the HashSet's unspecified iteration order.
        for (String url : scrollContentsUrls) {
          int stripedFast = ((SharedPreferences) NetToolManager.getInstance(activity).target)
                  .getInt("fast_scroll_count_" + NetToolManager.stripQuery(url), 0);
          int stripedSlow = ((SharedPreferences) NetToolManager.getInstance(activity).target)
                  .getInt("slow_scroll_count_" + NetToolManager.stripQuery(url), 0);
          scrollContent.second.add(new Pair<>(stripedFast, stripedSlow));
        }

        // Serialized as "a-b_" for the tracker pair followed by one "fast-slow_" per url
        Pair<Integer, Integer> first = scrollContent.first;
        List<Pair<Integer, Integer>> second = scrollContent.second;
        StringBuilder builder = new StringBuilder();
        // For 300 scrolled of 1200 and one url with counts 2 and 5, the string is 300-1200_2-5_.
        builder.append(first.first + "-" + first.second);
        builder.append("_");
        for (Pair<Integer, Integer> pair : second) {
          builder.append(pair.first + "-" + pair.second);
          builder.append("_");
        }
        // Written to the prefs reached through adLoader.activity, not through this activity.
        String content = builder.toString();
        ((SharedPreferences) NetToolManager.getInstance(adLoader.activity).target).edit()
                .putString("scroll_content_count", content).apply();

        // Removes every pending callback and message on the tracker's handler once the counts are
        // saved.
        scrollTracker.handler.removeCallbacksAndMessages(null);
        break;
      }

      default: {
        DataLoader task = (DataLoader) primary;
        StackTraceElement[] runnableTrace = (StackTraceElement[]) target;
        Callback3 callback3 = (Callback3) secondary;
        Handler handler = (Handler) extra;
        // Here the slots hold a task, a captured stack trace, a callback and a handler, which are
        // passed on unchanged.
        AsyncRunner.runTaskAndSend(task, runnableTrace, callback3, handler);
        break;
      }
    }
  }
}
