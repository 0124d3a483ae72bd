/*
 * Static helpers for a color app. They turn ARGB ints and hex strings into HEX, RGB, CMYK, HSV/HSB
 * and Lab text, copy that text to the clipboard with a toast action, build the color-picker,
 * collection and color-mode dialogs, and report ad and click events to analytics or a background
 * log. formatColor is the hub for color text: it reads the display mode once into the static
 * valueType, and joinColors, copyColorValue and copyJoined all pass through it to copyToClipboard.
 * The other members stand alone: network, storage, blank-string and HTTP-method checks, file, font
 * and asset loading, and byte encoders (RC4, gzip with Base64, SHA-1).
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.stream.JsonReader;
import com.privetra.account.AppHelper;
import com.privetra.ad.AdTrack;
import com.privetra.ad.fm.FMFullVideo;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.mine.CDE;
import com.privetra.rx.AsyncRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public abstract class AppUtils {
  public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
  /**
   * Flipped by each successful copyToClipboard call, so the toast action alternates between the
   * use_it and ok_gouwu labels on consecutive copies.
   */
  public static boolean pendingFlag;
  /**
   * Cache filled by loadAppTypeface; it stays null until a font file or the bundled asset loads.
   */
  public static Typeface customTypeface;
  public static boolean enabled;
  public static final int NONE = 0;
  /**
   * The sentinel -2000 means the display mode has not been read yet. formatColor replaces it on
   * first use with the stored "value_type" preference (default -2100, hex) and keeps that value
   * afterwards.
   */
  public static int valueType = -2000;
  public static Method cachedMethod;

  /**
   * Formats each Integer as six uppercase hex digits, dropping alpha, separated by single spaces.
   * For example [0xFFFF0000, 0x0000FF] gives "FF0000 0000FF", and an empty list gives "". Elements
   * must be non-null Integers.
   */
  public static String joinHexColors(List paramList) {
    int i = 0;
    int j = paramList.size();
    StringBuilder localStringBuilder = new StringBuilder();
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext()) {
      localStringBuilder.append(toHexString(((Integer) localIterator.next()).intValue()));
      i++;
      // Counting against the size puts a space after every element but the last, so there is no
      // trailing separator.
      if (i < j)
        localStringBuilder.append(' ');
    }
    return localStringBuilder.toString().toUpperCase();
  }

  /**
   * Reports a tap as a logged view path, but only on a finger lift and only when the hit test
   * finds a visible view under the touch point.
   */
  public static void trackClick(MotionEvent paramMotionEvent, View paramView, String paramString) {
    if (paramView == null)
      return;

    // Action 1 is MotionEvent.ACTION_UP, so down and move events are ignored.
    if (paramMotionEvent.getAction() != 1)
      return;

    // The hit test starts from a ViewPath built on paramView and paramString at the event
    // position; a null path, or a path without a view, ends tracking.
    ViewPath localViewPath1 = Toaster.hitTestView(new ViewPath(paramView, paramString), paramMotionEvent, 0);
    if (localViewPath1 == null)
      return;

    View localView = localViewPath1.view;
    if (localView == null)
      return;

    // 0 is View.VISIBLE, so invisible and gone views are not reported.
    if (localView.getVisibility() != 0)
      return;

    postLog(localViewPath1.toString());
  }

  public static void postLog(String paramString) {
    try {
      // Logging runs on the shared cached executor, off the caller's thread. Any Throwable from
      // submission, such as a rejected task, is swallowed so logging does not disturb the caller.
      AsyncRunner.cachedExecutor.execute(new LogTask(paramString, 0));
      return;
    } catch (Throwable localThrowable) {
    }
  }

  /**
   * Prefixes a newline, appends a space and the current local time as yyyy/MM/dd HH:mm:ss with
   * Locale.US digits, then posts the result through postLog.
   */
  public static void logWithTime(String paramString) {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("\n");
    localStringBuilder.append(paramString);
    localStringBuilder.append(" ");
    postLog(localStringBuilder.append((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)).format(new Date(System.currentTimeMillis()))).toString());
  }

  /**
   * Converts the colors to hex strings and wraps them with the name and paramInt into a CDE item.
   * If ColorCollection already holds that item, it shows the same_combine_tip toast. Otherwise it
   * runs the pay-permission check with a PayCallback for the item and a CallbackTask (code 10)
   * bound to the activity.
   */
  public static void showCollectionDialog(final Activity paramActivity, final int paramInt, String paramString, ArrayList paramArrayList) {
    ArrayList<String> localArrayList = new ArrayList<>();
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
      localArrayList.add(AppHelper.toHexColor(((Integer) localIterator.next()).intValue()));

    final CDE localCollectionItem = new CDE(paramString, localArrayList, paramInt);
    if (ColorCollection.containsColor(localCollectionItem)) {
      Toaster.showLongToastRes(R.string.same_combine_tip);
    } else {
      CallbackTask task = new CallbackTask(10, paramActivity, localCollectionItem);
      SystemProps.checkPayPermission(paramActivity, new PayCallback(localCollectionItem), task, false);
    }
  }

  /**
   * Builds a dialog that lists the given colors as swatches in a grid. Tapping swatches feeds
   * mSelectedColors through MultiCallback2, btn_ok hands the selection and the full list to
   * ConfirmClickListener along with callback, and img_close dismisses the dialog and runs
   * cancelCb.
   */
  public static void showColorPickerDialog(final Context paramContext, final int source,
                                           ArrayList<Integer> paramArrayList,
                                           String title, final boolean isEdit,
                                           final TextCallback callback, final Runnable cancelCb) {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext, R.style.myDialog);
    final View localView = LayoutInflater.from(paramContext).inflate(R.layout.layout_pick_colors_dialog, null);
    localBuilder.setView(localView);
    final AlertDialog localAlertDialog = localBuilder.create();

    int size = paramArrayList.size();
    int width = DisplayUtils.getDimensionPixelSize(R.dimen.color_view_width);
    int margin = DisplayUtils.getDimensionPixelSize(R.dimen.color_picker_margin);
    // Columns fill 80% of the screen width. For example, a 1080 px screen with 100 px swatches and
    // 8 px margins gives floor(864 / 116) = 7 columns.
    int horizontalCount = (int) Math.floor((float) (int) (DisplayUtils.screenWidth * 0.8F) / (width + 2 * margin));
    // With 7 columns and 10 colors, rows = ceil(10 / 7) = 2. The second row holds 3 swatches
    // because the inner loop breaks once the index passes the last color.
    int rows = (int) Math.ceil(size / (float) horizontalCount);
    LinearLayout rowsContainer = (LinearLayout) localView.findViewById(R.id.colors_ll);
    // Shared by every swatch callback and the OK listener, so all of them see the same selection
    // list.
    final ArrayList<Integer> mSelectedColors = new ArrayList<>();
    ((TextView) localView.findViewById(R.id.title_tv)).setText(title);
    localView.findViewById(R.id.edit_share_iv).setVisibility(isEdit ? View.VISIBLE : View.GONE);
    localView.findViewById(R.id.btn_ok).setOnClickListener(new ConfirmClickListener(mSelectedColors, paramArrayList, localAlertDialog, callback, localView));

    localView.findViewById(R.id.img_close).setOnClickListener(new DismissClickListener(localAlertDialog, cancelCb, 0));
    // One LayoutParams instance is reused for every swatch, giving each a square of width px with
    // the margin on all four sides.
    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, width);
    ll.leftMargin = ll.topMargin = ll.rightMargin = ll.bottomMargin = margin;
    for (int j = 0; j < rows; ++j) {
      LinearLayout row = new LinearLayout(paramContext);
      for (int k = 0; k < horizontalCount; ++k) {
        int n = horizontalCount * j + k;
        if (n > size - 1)
          break;
        int i = paramArrayList.get(n);
        ColorSwatchView csv = new ColorSwatchView(paramContext);
        csv.setColor(i);
        row.addView(csv, ll);
        csv.setCallback(new MultiCallback2(source, mSelectedColors, csv, paramContext));
      }
      rowsContainer.addView(row);
    }
    // A Service has no activity window, so the dialog needs an overlay window type:
    // TYPE_APPLICATION_OVERLAY (2038) from API 26 and TYPE_SYSTEM_ALERT (2003) before that.
    if ((paramContext instanceof Service)) {
      if (Build.VERSION.SDK_INT >= 26) {
        localAlertDialog.getWindow().setType(2038);
      } else {
        localAlertDialog.getWindow().setType(2003);
      }
    }
    BitmapUtils.styleDialog(localAlertDialog);
    localView.findViewById(R.id.edit_tv).requestFocus();
  }

  /**
   * Deletes a directory tree depth-first: children go first so each directory is empty by the time
   * its own delete runs. A path that is missing or is a plain file is left untouched, and
   * individual delete failures are ignored.
   */
  public static void deleteRecursively(String paramString) {
    File file = new File(paramString);
    if (file.exists() && file.isDirectory()) {
      File[] files = file.listFiles();
      // listFiles returns null on an I/O error; the directory itself is still attempted
      // afterwards.
      if (files != null) {
        for (File f : files) {
          if (f.isDirectory()) {
            deleteRecursively(f.getAbsolutePath());
          } else {
            f.delete();
          }
        }
      }
      file.delete();
    }
  }

  /**
   * Copies the lower-cased text, but the confirmation toast shows the original text in
   * copy_clipboard_format. If the copy fails, a short error toast is shown and nothing else
   * happens.
   */
  public static void copyToClipboard(final String paramString) {
    if (!Preconditions.copyToClipboard(ErrorLogger.appContext, paramString.toLowerCase())) {
      Toaster.showShortToast("复制失败");
      return;
    }
    String str = String.format(ErrorLogger.appContext.getResources().getString(R.string.copy_clipboard_format), paramString);

    ActivityHolder tracker = ActivityHolder.INSTANCE;
    // Uses the current activity as the toast host and falls back to the application context when
    // no activity is tracked.
    ContextWrapper wrapper = tracker.currentActivity;
    if (wrapper == null)
      wrapper = tracker.application;
    ToastView c = ToastView.make(wrapper, str);
    c.setAction(pendingFlag ? R.string.use_it : R.string.ok_gouwu, new UseDialogClickListener(c, pendingFlag, wrapper));
    c.show();
    // Toggled only after a successful copy, so the next copy offers the other action.
    pendingFlag = !pendingFlag;
  }

  /**
   * Reads the whole asset as text, decrypts it with SystemProps.decryptAes and parses it with Gson
   * into targetType, returned as a raw List. A failed read is swallowed, and the empty content
   * still goes through decryption and parsing.
   */
  public static List loadJsonAsset(String filePath, Type targetType) {
    String encryptedJson = "";
    try {
      InputStream is = ErrorLogger.appContext.getAssets().open(filePath);
      // "\\A" makes the scanner return the whole stream as one token
      Scanner scanner = new Scanner(is).useDelimiter("\\A");
      String content = scanner.hasNext() ? scanner.next() : "";
      is.close();
      encryptedJson = content;
    } catch (Exception e) {
    }
    String decryptedJson = SystemProps.decryptAes(encryptedJson);

    JsonReader reader = new JsonReader(new StringReader(decryptedJson));
    // Lenient mode lets Gson accept relaxed JSON syntax in the decrypted text.
    reader.setLenient(true);
    return (List) EventBuilder.GSON.fromJson(reader, targetType);
  }

  /**
   * Resolves paramInt to a constant name in AdTrack through EventBuilder.nameOf and logs it as an
   * "ad_track" event. An unknown code is logged as "UnFound" + tag + code; for example, trackAd(7,
   * "FV") with no name gives "UnFoundFV7".
   */
  public static void trackAd(int paramInt, String paramString) {
    Context context = SystemProps.getContext();
    String str = EventBuilder.nameOf(paramInt, AdTrack.class);
    if (TextUtils.isEmpty(str))
      str = "UnFound" + paramString + paramInt;
    AnalyticsHelper.logEvent(context, "ad_track", str);
  }

  /**
   * Maps a reward ad source to its tracking code before logging. For example, 21 becomes
   * 1000000502, while an unmapped source such as 5 is logged as 5 itself.
   */
  public static void trackReward(int adSource) {
    // Codes 22, 31 and 32 are not reported by this method.
    if (isExcludedTrackCode(adSource))
      return;
    int event;
    if (adSource == 11)
      event = 1000000501;
    else if (adSource == 21)
      event = 1000000502;
    else if (adSource == 23)
      event = 1000000503;
    else if (adSource == 28)
      event = 1000000504;
    else if (adSource == -12)
      event = 1000000505;
    else
      event = adSource;
    trackAd(event, "Reward");
    return;
  }

  /**
   * Treats a file as an installable package when PackageManager can parse it as an archive. It
   * first tries 0x80 (GET_META_DATA); on a null result it retries with 0x87, which adds
   * GET_ACTIVITIES, GET_RECEIVERS and GET_SERVICES. Any exception, a missing file or a directory
   * yields false.
   */
  public static boolean isInstallablePackage(Context context, File file) {
    if (file.exists() && file.isFile()) {
      PackageManager pm = context.getPackageManager();
      try {
        PackageInfo pi = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0x80);
        if (pi != null) {
          return true;
        } else {
          pi = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0x87);
          if (pi != null) {
            return true;
          }
        }
      } catch (Exception ignored) {
      }
    }

    return false;
  }

  /**
   * Follows the same scheme as trackReward with its own 10000006xx codes. Source 30 is also
   * skipped here, and 29 is mapped while 23 and 28 are not.
   */
  public static void trackFullVideo(int adSource) {
    if (isExcludedTrackCode(adSource))
      return;
    if (adSource == 30)
      return;
    int code;
    if (adSource == 11)
      code = 1000000601;
    else if (adSource == 21)
      code = 1000000602;
    else if (adSource == -12)
      code = 1000000603;
    else if (adSource == 29)
      code = 1000000604;
    else
      code = adSource;
    trackAd(code, "FV");
    return;
  }

  /**
   * Returns Typeface.DEFAULT when the "use_default_muke_typeface" setting is false. Otherwise it
   * returns the cached font, loading first from the color resource file at index 0 and then from
   * the bundled ttf asset.
   */
  public static Typeface loadAppTypeface() {
    if (!((SharedPreferences) SettingsStore.getInstance(ErrorLogger.appContext).backend).getBoolean("use_default_muke_typeface", true))
      return Typeface.DEFAULT;
    Context context = ErrorLogger.appContext;
    // Loading happens only while the cache is empty, so after one success neither the file nor the
    // asset is read again; a creation error leaves the cache null.
    if (customTypeface == null) {
      File file = ColorResourceFiles.getColorResourceFile(context, 0);
      if (FileUtil.isNonEmptyFile(file)) {
        try {
          customTypeface = Typeface.createFromFile(file);
        } catch (Exception ignored) {
        }
      }
    }
    if (customTypeface == null) {
      try {
        customTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/WenYueGuDianMingChao.ttf");
      } catch (Exception ignored) {
      }
    }

    // May return null if neither source loaded; the next call then tries both again.
    return customTypeface;
  }

  /**
   * Masking with 0xFFFFFF drops alpha and keeps six digits. For example, 0x80FF0000 gives "FF0000"
   * and 0x0000FF gives "0000FF".
   */
  public static String toHexString(int paramInt) {
    return String.format("%06X", (paramInt & 0xFFFFFF));
  }

  /**
   * Hue is given in rounded degrees, saturation and brightness in rounded percentages. For
   * example, opaque red 0xFFFF0000 gives "H0 S100% B100%".
   */
  public static String toHsbString(int paramInt) {
    float[] hsv = new float[3];
    Color.colorToHSV(paramInt, hsv);
    StringBuilder out = new StringBuilder();
    out.append("H").append(Math.round(hsv[0])).append(" ");
    out.append("S").append(Math.round(hsv[1] * 100.0F)).append("% ");
    out.append("B").append(Math.round(hsv[2] * 100.0F)).append("%");
    return out.toString();
  }

  /**
   * Same numbers as toHsbString without the letters, e.g. "0 100% 100%" for opaque red.
   */
  public static String toHsvString(int paramInt) {
    float[] hsv = new float[3];
    Color.colorToHSV(paramInt, hsv);
    StringBuilder result = new StringBuilder();
    result.append(Math.round(hsv[0])).append(" ");
    result.append(Math.round(hsv[1] * 100.0F)).append("% ");
    result.append(Math.round(hsv[2] * 100.0F)).append("%");
    return result.toString();
  }

  /**
   * Works like trackFullVideo, with 10000004xx codes for sources 11, 21 and -12; other sources
   * pass through unchanged.
   */
  public static void trackInteraction(int paramInt) {
    if (isExcludedTrackCode(paramInt))
      return;
    if (paramInt == 30)
      return;
    if (paramInt == 11)
      paramInt = 1000000401;
    else if (paramInt == 21)
      paramInt = 1000000402;
    else if (paramInt == -12)
      paramInt = 1000000403;
    trackAd(paramInt, "Interaction");
  }

  /**
   * The comparison is case-sensitive, so "post" returns false, and a null argument throws
   * NullPointerException.
   */
  public static boolean isBodyMethod(String paramString) {
    return (paramString.equals("POST")) || (paramString.equals("PATCH")) || (paramString.equals("PUT")) || (paramString.equals("DELETE")) || (paramString.equals("MOVE"));
  }

  /**
   * Prints the four ints from colorToCmyk separated by spaces with no labels, matching
   * toCmykLabels without the letters.
   */
  public static String toCmykValues(int paramInt) {
    int[] cmyk = AppHelper.colorToCmyk(paramInt);
    return String.format("%d %d %d %d", cmyk[0], cmyk[1], cmyk[2], cmyk[3]);
  }

  // RC4: key scheduling, then the keystream is XORed into the buffer in place
  public static byte[] rc4Transform(byte[] paramArrayOfByte) {
    // A fresh cipher state is built on every call, so the keystream always starts at the same
    // point. Applying the method twice to the same bytes therefore restores them whenever it
    // returns non-null. The buffer is overwritten in place and the same array is returned.
    FMFullVideo rc4 = new FMFullVideo();
    String key = "RC4_KEY_PLACEHOLDER";
    int j = 0;
    // Sets the identity permutation 0..255 before the key is mixed in.
    for (int i = 0; i < 256; i++)
      ((int[]) rc4.state)[i] = i;
    rc4.indexI = 0;
    rc4.indexJ = 0;
    int k = 0;
    int l = 0;
    int s = 0;
    // Each of the 256 swaps uses the next key char, with the key index l wrapping at 256.
    while (k < 256) {
      try {
        char c = key.charAt(l);
        int[] box = (int[]) rc4.state;
        int arrayOfInt = box[k];
        s = (c + arrayOfInt + s) % 256;
        box[k] = box[s];
        box[s] = arrayOfInt;
        l++;
        l %= 256;
        k++;
        continue;
      } catch (Exception localException) {
        // Any exception while reading the key or the state drops the cipher object, which makes
        // the method return null without changing the input.
        rc4 = null;
      }

      break;
    }

    if (rc4 != null) {
      int p = rc4.indexI;
      int r = rc4.indexJ;
      // Generates the keystream: i advances by one, j adds S[i], the two entries swap, and S[(S[i]
      // + S[j]) % 256] is XORed into the byte.
      for (; j < paramArrayOfByte.length; j++) {
        p = (p + 1) % 256;
        int[] box = (int[]) rc4.state;
        int m = box[p];
        r = (r + m) % 256;
        box[p] = box[r];
        box[r] = m;
        int t = (box[p] + m) % 256;
        byte b = paramArrayOfByte[j];
        paramArrayOfByte[j] = ((byte) (box[t] ^ b));
      }

      rc4.indexI = p;
      rc4.indexJ = r;
      return paramArrayOfByte;
    }
    return null;
  }

  /**
   * Treats the int as an amount in hundredths and returns it divided by 100 as a plain decimal.
   * For example, 1234 gives "12.34", -5 gives "-0.05" and 100 gives "1".
   */
  public static String formatPrice(int paramInt) {
    String payName = String.valueOf(paramInt);
    if (!payName.matches("\\-?[0-9]+"))
      throw new RuntimeException("金额格式有误: " + payName);

    long price = Long.valueOf(payName);
    BigDecimal bigDecimal = BigDecimal.valueOf(price);
    // Division by 100 always terminates, so divide without a MathContext cannot throw
    // ArithmeticException here.
    bigDecimal = bigDecimal.divide(new BigDecimal(100));
    return bigDecimal.toString();
  }

  /**
   * Copies one color as text in the current display mode, without labels.
   */
  public static void copyColorValue(int source) {
    copyToClipboard(formatColor(BytesUtils.formatHexColor(source), false));
  }

  /**
   * Same values as toCmykValues, each with its letter, e.g. "C0 M100 Y100 K0" style output.
   */
  public static String toCmykLabels(int paramInt) {
    int[] arrayOfInt = AppHelper.colorToCmyk(paramInt);
    return String.format("C%d M%d Y%d K%d", arrayOfInt[0], arrayOfInt[1], arrayOfInt[2], arrayOfInt[3]);
  }

  /**
   * A missing network-state permission surfaces as SecurityException and counts as no connection,
   * as do a null ConnectivityManager and the absence of an active network.
   */
  public static boolean isNetworkConnected(Context paramContext) {
    boolean hasConn = false;
    NetworkInfo ni = null;
    ConnectivityManager cm = (ConnectivityManager) paramContext.getSystemService("connectivity");
    try {
      if (cm != null)
        ni = cm.getActiveNetworkInfo();
    } catch (SecurityException ignored) {
    }
    if (ni != null && ni.isConnected())
      hasConn = true;
    return hasConn;
  }

  /**
   * Read-only mounts also count as ready, so a true result does not guarantee that writing is
   * possible.
   */
  public static boolean isExternalStorageReady() {
    boolean mounted = false;
    String state = Environment.getExternalStorageState();
    if (state != null && state.length() > 0) {
      if ((state.equals(Environment.MEDIA_MOUNTED)) || (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))) {
        if (Environment.getExternalStorageDirectory() != null)
          mounted = true;
      }
    }
    return mounted;
  }

  /**
   * Compares the build time in milliseconds stored in the "languet" string resource with the
   * clock. If the resource is missing or not a number, the build time stays 0, delta becomes the
   * full current time, and the result is false.
   */
  public static boolean isBuildFresh(Context paramContext) {
    long buildTimeMs = 0L;
    try {
      buildTimeMs = Long.parseLong(paramContext.getString(R.string.languet));
    } catch (Throwable localThrowable1) {
    }
    long now = System.currentTimeMillis();
    long delta = now - buildTimeMs;

    // fresh when built less than two days ago
    boolean isFresh = delta < 172800000L;

    String.format("buildTime: %s, now: %s, det: %s, ret: %s", buildTimeMs, now, delta, isFresh);
    return isFresh;
  }

  /**
   * Rounded L, a and b components from ErrorLogger.colorToLab, labelled "L", "A" and "B" in that
   * order.
   */
  public static String toLabString(int paramInt) {
    float[] lab = ErrorLogger.colorToLab(paramInt);
    StringBuilder result = new StringBuilder();
    result.append("L").append(Math.round(lab[0])).append(" ");
    result.append("A").append(Math.round(lab[1])).append(" ");
    result.append("B").append(Math.round(lab[2]));
    return result.toString();
  }

  /**
   * Same rounded Lab numbers as toLabString, without labels.
   */
  public static String toLabValues(int paramInt) {
    float[] lab = ErrorLogger.colorToLab(paramInt);
    StringBuilder value = new StringBuilder();
    value.append(Math.round(lab[0]));
    value.append(" ");
    value.append(Math.round(lab[1]));
    value.append(" ");
    value.append(Math.round(lab[2]));
    return value.toString();
  }

  /**
   * True only for non-null strings that contain at least one non-whitespace char.
   */
  public static boolean isNotBlankString(String paramString) {
    return !isBlankString(paramString);
  }

  /**
   * Two nulls are equal; a null compared with a non-null is not.
   */
  public static boolean equalsNullSafe(String paramString1, String paramString2) {

    if (paramString1 == null)
      return paramString2 == null;
    return paramString1.equals(paramString2);
  }

  /**
   * Anything other than exactly "GET" or "HEAD" counts, including unknown or lower-case method
   * names.
   */
  public static boolean isMutatingMethod(String paramString) {
    return (!paramString.equals("GET")) && (!paramString.equals("HEAD"));
  }

  /**
   * Channel values 0-255 with letters, e.g. opaque red gives "R255 G0 B0"; alpha is ignored.
   */
  public static String toRgbLabel(int color) {
    StringBuilder label = new StringBuilder();
    label.append("R").append(Color.red(color));
    label.append(" ");
    label.append("G").append(Color.green(color));
    label.append(" ");
    label.append("B").append(Color.blue(color));
    return label.toString();
  }

  public static String toRgbValues(int paramInt) {
    return String.format("%d %d %d", Color.red(paramInt), Color.green(paramInt), Color.blue(paramInt));
  }

  /**
   * True for null, for "" and for strings made only of whitespace as Character.isWhitespace
   * defines it, such as " \t\n".
   */
  public static boolean isBlankString(String paramString) {
    if (paramString == null) {
      return true;
    }
    int len = paramString.length();
    if (len != 0) {
      for (int i = 0; i < len; ++i) {
        if (!Character.isWhitespace(paramString.charAt(i))) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Shows the dialog, then wraps its window callback in a TouchWindowCallback tagged with
   * paramString. The original callback is kept inside the wrapper so normal handling can continue.
   * A null dialog is ignored.
   */
  public static void showSafely(Dialog paramDialog, String paramString) {
    if (paramDialog == null) {
      return;
    }
    paramDialog.show();
    Window localWindow = paramDialog.getWindow();
    if (localWindow != null) {
      Window.Callback cb = localWindow.getCallback();
      if (cb != null) {
        localWindow.setCallback(new TouchWindowCallback(cb, localWindow, paramString));
      }
    }
  }

  /**
   * Opens the picker in edit mode with source 6 and the edit_palette title.
   */
  public static void showColorsDialog(Context context, ArrayList<Integer> colors, TextCallback textCallback, Runnable cancelCb) {
    showColorPickerDialog(context, 6, colors, context.getString(R.string.edit_palette), true, textCallback, cancelCb);
  }

  /**
   * Renders a "#RRGGBB" style string in the stored display mode: -2110 is RGB, -2120 CMYK, -2130
   * HSV, -2140 Lab, and anything else hex. With addPrefix the components get letters and no
   * spaces, so "#FF0000" in RGB mode gives "R255G0B0"; without it the result is "255 0 0".
   */
  public static String formatColor(String hexColor, boolean addPrefix) {
    // The preference is read only while valueType still holds the sentinel, so a later change to
    // the stored mode shows here only if valueType is assigned again.
    if (valueType == -2000)
      valueType = ColorPrefs.getInstance(ErrorLogger.appContext).prefs.getInt("value_type", -2100);
    String result;
    int intColor;
    if (valueType == -2110) { //-2110,RGB
      // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the non-hex
      // modes need a valid color string.
      intColor = Color.parseColor(hexColor);
      if (addPrefix) {
        result = String.format("R%dG%dB%d", Color.red(intColor), Color.green(intColor), Color.blue(intColor));
      } else {
        result = toRgbValues(intColor);
      }
    } else if (valueType == -2120) { //-2120 ,CMYK
      intColor = Color.parseColor(hexColor);
      if (addPrefix) {
        int[] cmyk = AppHelper.colorToCmyk(intColor);
        result = String.format("C%dM%dY%dK%d", cmyk[0], cmyk[1], cmyk[2], cmyk[3]);
      } else {
        result = toCmykValues(intColor);
      }
    } else if (valueType == -2130) { //-2130 ,HSV
      intColor = Color.parseColor(hexColor);
      if (addPrefix) {
        float[] hsv = new float[3];
        Color.colorToHSV(intColor, hsv);
        StringBuilder out = new StringBuilder();
        out.append("H").append(Math.round(hsv[0]));
        out.append("S").append(Math.round(hsv[1] * 100.0F)).append("%");
        out.append("B").append(Math.round(hsv[2] * 100.0F)).append("%");
        result = out.toString();
      } else {
        result = toHsvString(intColor);
      }
    } else if (valueType == -2140) { //-2140 ,lab
      intColor = Color.parseColor(hexColor);
      if (addPrefix) {
        float[] lab = ErrorLogger.colorToLab(intColor);
        result = "L" + Math.round(lab[0]) + "A"
                + Math.round(lab[1]) + "B" + Math.round(lab[2]);
      } else {
        result = toLabValues(intColor);
      }
    } else { //-2100, hex
      // Hex mode strips only the first "#" and upper-cases the rest with no parsing or validation;
      // for example, "#ff8800" gives "FF8800".
      result = hexColor.replaceFirst("#", "").toUpperCase();
    }
    return result;
  }

  public static void copyJoined(String... paramArray) {
    copyToClipboard(joinColors(paramArray));
  }

  /**
   * Joins colors with single spaces. With more than one color, each is formatted in labelled form,
   * so "#FF0000" and "#00FF00" in RGB mode give "R255G0B0 R0G255B0"; a single color gives "255 0
   * 0".
   */
  public static String joinColors(String... paramArray) {
    // Returns null when ListUtils.isEmptyArray reports the array as empty.
    if (ListUtils.isEmptyArray(paramArray)) {
      return null;
    }
    int size = paramArray.length;
    boolean hidePrefix = size > 1;

    StringBuilder out = new StringBuilder();
    int i = 0;
    for (String color : paramArray) {
      out.append(AppUtils.formatColor(color, hidePrefix));
      i++;
      // Breaking after the last element keeps the separator off the end.
      if (i >= paramArray.length) {
        break;
      }
      out.append(' ');
    }
    return out.toString();
  }

  /**
   * Builds a non-cancelable dialog for choosing the value display mode. The tab matching valueType
   * starts selected, and each mode view passes its index 0-4 (hex, RGB, CMYK, HSV, Lab) to the
   * shared CallbackTask (code 6). btn_ok is the only way to close the dialog.
   */
  public static void showColorModeDialog(Context context) {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
    View localView = LayoutInflater.from(context).inflate(R.layout.layout_style_dialog, null, false);
    localBuilder.setView(localView);
    final AlertDialog ad = localBuilder.create();
    ad.setCanceledOnTouchOutside(false);
    ad.setCancelable(false);

    final LinearLayout ll = (LinearLayout) localView.findViewById(R.id.style_ll);
    final TabSelector sw = new TabSelector(ll, 0);
    CallbackTask task = new CallbackTask(6, sw, context);
    View v;
    // Reads the static field directly, so if formatColor has not loaded it yet (still -2000), the
    // hex tab is preselected.
    int currentValueType = valueType;
    if (currentValueType == -2110) {
      v = localView.findViewById(R.id.color_value_type_rgb);
    } else if (currentValueType == -2120) {
      v = localView.findViewById(R.id.color_value_type_cmyk);
    } else if (currentValueType == -2130) {
      v = localView.findViewById(R.id.color_value_type_hsv);
    } else if (currentValueType == -2140) {
      v = localView.findViewById(R.id.color_value_type_lab);
    } else {
      v = localView.findViewById(R.id.color_value_type_hex);
    }
    sw.select(v);
    localView.findViewById(R.id.color_value_type_hex).setOnClickListener(new ClickEventListener(task, 0));
    localView.findViewById(R.id.color_value_type_rgb).setOnClickListener(new ClickEventListener(task, 1));
    localView.findViewById(R.id.color_value_type_cmyk).setOnClickListener(new ClickEventListener(task, 2));
    localView.findViewById(R.id.color_value_type_hsv).setOnClickListener(new ClickEventListener(task, 3));
    localView.findViewById(R.id.color_value_type_lab).setOnClickListener(new ClickEventListener(task, 4));

    localView.findViewById(R.id.btn_ok).setOnClickListener(new ClickHandler(NONE, context, ad));
    BitmapUtils.styleDialog(ad);
  }

  /**
   * Produces URL-safe Base64 (flag 8, Base64.URL_SAFE) of a 4-byte little-endian header followed
   * by the gzipped UTF-8 bytes. The header holds str.length(), the count of chars. Any exception
   * returns "".
   */
  public static String gzipBase64(String str) {
    try {
      // 4-byte little-endian length prefix followed by the gzip data
      byte[] lenBytes = ByteBuffer.allocate(4).
              order(ByteOrder.LITTLE_ENDIAN).putInt(str.length()).array();
      ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
      OutputStream gzip = new GZIPOutputStream(out);
      gzip.write(str.getBytes("UTF-8"));
      // Closing the gzip stream writes the trailer, so the output array must be read only after
      // this call.
      gzip.close();
      out.close();
      byte[] result = new byte[4 + out.toByteArray().length];
      System.arraycopy(lenBytes, 0, result, 0, 4);
      System.arraycopy(out.toByteArray(), 0, result, 4,
              out.toByteArray().length);
      return Base64.encodeToString(result, 8);
    } catch (Exception e) {
    }
    return "";
  }

  public static void copyTextViewContent(TextView textView) {
    copyToClipboard(textView.getText().toString().trim());
  }

  /**
   * Returns the SHA-1 of the UTF-8 bytes as 40 lowercase hex chars, or null for blank input or if
   * hashing fails.
   */
  public static String sha1Hex(String str) {
    try {
      if (isBlankString(str)) {
        return null;
      }
      MessageDigest digest = MessageDigest.getInstance("SHA-1");
      digest.update(str.getBytes("UTF-8"));
      byte[] hash = digest.digest();
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < hash.length; i++) {
        // %02x formats a negative Byte as unsigned, so every byte gives exactly two digits; for
        // example, -1 gives "ff".
        sb.append(String.format("%02x", hash[i]));
      }
      return sb.toString();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Returns "" for a null map, a missing key or a null value; a non-String value throws
   * ClassCastException.
   */
  public static String getStringOrEmpty(String keyName, Map map) {
    if (map == null) {
      return "";
    }
    String result = (String) map.get(keyName);
    return result == null ? "" : result;
  }

  /**
   * Ad source codes that trackReward, trackFullVideo and trackInteraction skip entirely.
   */
  public static boolean isExcludedTrackCode(int code) {
    return code == 31 || code == 32 || code == 22;
  }

}
