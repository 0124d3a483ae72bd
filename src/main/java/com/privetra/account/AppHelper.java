/*
 * Groups static helpers for the account screens with an abstract set of per-app user hooks. The
 * color helpers convert between packed RGB ints and 0–100 CMYK arrays, and fold any number of
 * colors pairwise, scaling down sums that overflow. The picker helpers move a touch point onto the
 * palette. The network helpers build URLs from NoSubscriberEvents.NO_SUBSCRIBER_EVENT.appBaseUrl()
 * and hand the replies to callbacks through NetworkHelper.requestFirst. Many methods read the
 * shared ErrorLogger.appContext, and subclasses supply the persistence and refresh steps that
 * updateUserFromJson runs after merging server data.
 */
package com.privetra.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alipay.sdk.m.w.a;
import com.google.gson.reflect.TypeToken;
import com.privetra.account.entity.UserEntity;
import com.privetra.colorpicker.ColorPickerView;
import com.privetra.money.account.PayResultCallback;
import com.privetra.money.pay.ProductManager;
import com.privetra.net.result.Result;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AccountHandler;
import com.privetra.support.ActivityHolder;
import com.privetra.support.AppUtils;
import com.privetra.support.BitmapSaver;
import com.privetra.support.BitmapUtils;
import com.privetra.support.BytesUtils;
import com.privetra.support.ColorWheelDrawable;
import com.privetra.support.ConfigValue;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.Holder;
import com.privetra.support.ListUtils;
import com.privetra.support.TraceLogger;
import com.privetra.support.MultiCallback;
import com.privetra.support.MultiColorCallbacks;
import com.privetra.support.NetworkHelper;
import com.privetra.support.NoSubscriberEvents;
import com.privetra.support.PayShareRunnable;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.SplashAdHandler;
import com.privetra.support.StringUtil;
import com.privetra.support.SystemProps;
import com.privetra.support.TaggedValue;
import com.privetra.support.Toaster;
import com.privetra.w.tagview.TagContainerLayout;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class AppHelper {
    public static AccountHandler handler;
    public static NoSubscriberEvent eventBus;

    /**
     * Splits the packed color into channels, so alpha plays no part in the result.
     */
    public static int[] colorToCmyk(final int color) {
        return rgbToCmyk(Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Scales each channel from 0–255 to a percent, sets K to 100 minus the largest percent, and
     * takes C, M and Y as each channel's shortfall relative to 100−K. For example, red (255,0,0)
     * gives rp=100, k=0 and mk=100, so c=0, m=100 and y=100, returning {0,100,100,0}.
     */
    public static int[] rgbToCmyk(final int r, final int g, final int b) {
        final double rp = r / 2.55d;
        final double gp = g / 2.55d;
        final double bp = b / 2.55d;
        final double k = 100 - Math.max(Math.max(rp, gp), bp);
        // All-zero channels would make mk zero in the divisions below, so pure black returns early
        // as K=100.
        if (k == 100) {
            return new int[]{0, 0, 0, 100};
        }
        final double mk = 100 - k;
        final int c = (int) Math.round((100 - rp - k) / mk * 100);
        final int m = (int) Math.round((100 - gp - k) / mk * 100);
        final int y = (int) Math.round((100 - bp - k) / mk * 100);
        final int k2 = (int) Math.round(k);
        return new int[]{c, m, y, k2};
    }

    /**
     * Uses the application context, so no Activity is needed; the server reply reaches callback
     * through the action config with request code 99.
     */
    public static void unbindUser(String ui, MessageErrorListener callback) {
        Context context = ErrorLogger.appContext;
        String url = NoSubscriberEvents.NO_SUBSCRIBER_EVENT.appBaseUrl() + "user/unbind/" + ui;
        NetworkHelper.requestFirst(context, url, 99, null, ConfigValue.newActionConfig(context, false, callback));
    }

    /**
     * Adds the CMYK percentages of neighbouring pairs, then recurses on the results until one
     * color remains, e.g. [a,b,c] → [mix(a,b), c] → one color; null or empty input returns 0.
     */
    public static int mixCmykColors(final Integer... colorArray) {
        if (ListUtils.isEmptyArray(colorArray)) {
            return 0;
        }
        final int lastColor = colorArray[colorArray.length - 1];
        if (colorArray.length == 1) {
            return lastColor;
        }
        final ArrayList<Integer> colorList = new ArrayList<>();
        // Steps two at a time; with an odd count the final element is not paired here and is
        // carried over below.
        for (int i = 0; i < colorArray.length - 1; i += 2) {
            int int1 = colorArray[i];
            int int2 = colorArray[i + 1];
            int[] colorToCmyk = colorToCmyk(int1);
            int[] colorToCmyk2 = colorToCmyk(int2);
            int c1 = colorToCmyk[0];
            int m1 = colorToCmyk[1];
            int y1 = colorToCmyk[2];
            int k1 = colorToCmyk[3];
            int c2 = colorToCmyk2[0];
            int m2 = colorToCmyk2[1];
            int y2 = colorToCmyk2[2];
            int k2 = colorToCmyk2[3];
            int c = c1 + c2;
            int m = m1 + m2;
            int y = y1 + y2;
            int k = k1 + k2;
            // When any summed component passes 100, all four are scaled by 100/max so their ratios
            // are kept. Red {0,100,100,0} plus blue {100,100,0,0} sums to {100,200,100,0}; max 200
            // halves it to {50,100,50,0}, which cmykToRgb turns into (128,0,128).
            int max = Math.max(Math.max(c, m), Math.max(k, y));
            int cmykToRgb = max <= 100 ? cmykToRgb(c, m, y, k) : cmykToRgb((int) (c * (100.0f / max)), (int) (m * (100.0f / max)), (int) (y * (100.0f / max)), (int) (k * (100.0f / max)));
            colorList.add(cmykToRgb);
        }
        // The unpaired last color joins the next round unchanged, so each round halves the count,
        // rounding up.
        if (colorArray.length % 2 != 0) {
            colorList.add(lastColor);
        }
        return mixCmykColors(colorList.toArray(new Integer[colorList.size()]));
    }

    /**
     * Shows a short toast when there is no network connection and returns the connection state, so
     * callers can return early.
     */
    public static boolean checkAvailable(Context context) {
        boolean hasPermission = AppUtils.isNetworkConnected(context);
        if (!hasPermission) {
            Toaster.showShortToast(context.getString(R.string.network_unavailable));
        }
        return hasPermission;
    }

    public static String toUnicodeEscape(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); ++i) {
            sb.append("\\u" + String.format(Integer.toHexString(str.charAt(i))));
        }
        return sb.toString();
    }

    /**
     * Adds the two colors channel by channel; if any sum passes 255, all three are scaled by
     * 255/max so the strongest channel becomes 255. For example, (255,0,0)+(255,128,0) sums to
     * (510,128,0), and a factor of 0.5 gives (255,64,0). The result is opaque.
     */
    public static int addColors(final int color1, final int color2) {
        final int r1 = Color.red(color1);
        final int g1 = Color.green(color1);
        final int b1 = Color.blue(color1);
        final int r2 = Color.red(color2);
        final int g2 = Color.green(color2);
        final int b2 = Color.blue(color2);
        final int r3 = r1 + r2;
        final int g3 = g1 + g2;
        final int b3 = b1 + b2;
        final int max = Math.max(r3, Math.max(g3, b3));
        return (max <= 255) ? Color.rgb(r3, g3, b3) : Color.rgb((int) (r3 * (255.0f / max)), (int) (g3 * (255.0f / max)), (int) (b3 * (255.0f / max)));
    }

    /**
     * Weights the green difference by 4 and lets the red and blue weights shift with the mean red.
     * Black against white gives mean 127 and terms 260100 + 162308 + 162562 = 584970, so the
     * distance is about 764.8.
     */
    public static double colorDistance(final int color1, final int color2) {
        final int red1 = Color.red(color1);
        final int red2 = Color.red(color2);
        // Because + binds tighter than >>, this computes the halved sum of the two reds.
        final int mean = red1 + red2 >> 1;
        final int r = red1 - red2;
        final int g = Color.green(color1) - Color.green(color2);
        final int b = Color.blue(color1) - Color.blue(color2);
        return Math.sqrt(g * 4 * g + ((mean + 512) * r * r >> 8) + ((767 - mean) * b * b >> 8));
    }

    /**
     * Bisects the segment, moving center to the midpoint when the pixel there is 0 (fully
     * transparent), and otherwise moving edge there. Started from a transparent center and a
     * colored edge, it returns a colored point within 3 px of where the color begins.
     */
    public static Point findColorEdge(final ColorPickerView view, final Point center, final Point edge) {
        final int distance = (int) Math.sqrt(Math.abs(edge.x - center.x) * Math.abs(edge.x - center.x) + Math.abs(edge.y - center.y) * Math.abs(edge.y - center.y));
        if (distance <= 3) {
            return edge;
        }
        final Point mid = new Point((edge.x + center.x) / 2, (edge.y + center.y) / 2);
        final int pixelColor = view.getColorAt(mid.x, mid.y);
        if (pixelColor == 0) {
            return findColorEdge(view, mid, edge);
        }
        return findColorEdge(view, center, mid);
    }

    /**
     * Walks the code points, with ASCII word chars costing 0.5 and all others 1, and keeps the
     * prefix built so far. The limit is checked before a char is added, so the last char can push
     * past maxWidth: "abc" with maxWidth 1 gives "a" (0.5), then "ab" (1.0), then stops. Null or a
     * non-positive width gives "".
     */
    public static String truncateByWidth(final String s, final float maxWidth) {
        String result = "";
        if (s == null) {
            return result;
        }
        if (maxWidth <= 0.0f) {
            return result;
        }
        float width = 0.0f;
        for (int count = s.codePointCount(0, s.length()), i = 0; i < count; ++i) {
            if (width >= maxWidth) {
                break;
            }
            // Indexes by code point so surrogate pairs are never split, and each cut falls on a
            // code point boundary.
            final int codePoint = s.codePointAt(s.offsetByCodePoints(0, i));
            if (isAsciiWordChar(codePoint)) {
                width += 0.5;
            } else {
                ++width;
            }
            result = s.substring(0, s.offsetByCodePoints(0, i + 1));
        }
        result.length();
        return result;
    }

    /**
     * Multiplies saturation and divides value by factor, so a factor above 1 gives a more
     * saturated, darker color. Out-of-range HSV values are pinned by HSVToColor, and the result is
     * opaque.
     */
    public static int shadeColor(final float factor, final int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] *= factor;
        hsv[2] /= factor;
        return Color.HSVToColor(hsv);
    }

    public static int getColorRes(int id) {
        return ContextCompat.getColor(ErrorLogger.appContext, id);
    }

    /**
     * For a color wheel, scales the offset from the view center onto the circle of radius
     * min(halfWidth, halfHeight). For example, in a 200×100 view the touch (200,50) has offset
     * (100,0) and radius 50, so it becomes (150,50). Other palettes bisect from the touch point
     * toward the view center through findColorEdge.
     */
    public static Point getPickerPoint(final ColorPickerView view, final Point point) {
        // Uses the measured size, while the wheel branch uses the laid-out width and height.
        final Point center = new Point(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
        boolean drawable = view.paletteView.getDrawable() != null && view.paletteView.getDrawable() instanceof ColorWheelDrawable;
        if (drawable) {
            final float centerX = view.getWidth() * 0.5f;
            final float centerY = view.getHeight() * 0.5f;
            float x = point.x - centerX;
            float y = point.y - centerY;
            final float c = Math.min(centerX, centerY);
            final double d = Math.sqrt(x * x + y * y);
            if (d > c) {
                x = (float) (x * (c / d));
                y = (float) (y * (c / d));
            }
            return new Point((int) (x + centerX), (int) (y + centerY));
        }
        return findColorEdge(view, point, center);
    }

    public static Context getAppContext() {
        return ErrorLogger.appContext;
    }

    /**
     * The inverse of shadeColor: a factor above 1 lowers saturation and raises value, giving a
     * lighter tint.
     */
    public static int tintColor(final float factor, final int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] /= factor;
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    /**
     * Uses the same weights as truncateByWidth with no limit, e.g. "ab中" → 2.0; null or empty
     * input gives 0.
     */
    public static float weightedLength(String s) {
        if (s != null && !"".equals(s)) {
            float length = 0.0f;
            for (int count = s.codePointCount(0, s.length()), i = 0; i < count; ++i) {
                final int codePoint = s.codePointAt(s.offsetByCodePoints(0, i));
                if (isAsciiWordChar(codePoint)) {
                    length += 0.5;
                } else {
                    ++length;
                }
            }
            return length;
        }
        return 0.0f;
    }

    public static String getDecryptedString() {
        // Throws NullPointerException when SystemProps.spStore is null, so decryption runs only
        // once that store exists.
        SystemProps.spStore.getClass();
        return SystemProps.decryptAes("dCPFGYUxfNA3SnTJCT8+ftU+x1KUGZc1EF6xhRJ7vIw=");
    }

    /**
     * Only ASCII digits, letters and , . + - match; accented letters and CJK chars fall outside.
     */
    public static boolean isAsciiWordChar(int ch) {
        return ('0' <= ch && ch <= '9' || 'A' <= ch && ch <= 'Z' || 'a' <= ch && ch <= 'z' || ch == ',' || ch == '.' || ch == '+' || ch == '-');
    }

    /**
     * Chooses a path by SDK level. Below M it does a reflective AppOps check; on M through N it
     * uses Settings.canDrawOverlays alone; on O and up the app-op mode also counts. Any reflection
     * failure returns false.
     */
    public static boolean canDrawOverlay(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                // Reads Context.APP_OPS_SERVICE and AppOpsManager.MODE_ALLOWED reflectively, then
                // compares checkOp for op 24 and the calling uid against that mode.
                final Class<?> cls = Class.forName("android.content.Context");
                final Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                final Object value = declaredField.get(cls);
                if (!(value instanceof String)) {
                    return false;
                }
                final Object systemService = cls.getMethod("getSystemService", String.class).invoke(context, (String) value);
                final Class<?> cls2 = Class.forName("android.app.AppOpsManager");
                final Field declaredField2 = cls2.getDeclaredField("MODE_ALLOWED");
                declaredField2.setAccessible(true);
                return (int) cls2.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class).invoke(systemService, 24, Binder.getCallingUid(), context.getPackageName()) == declaredField2.getInt(cls2);
            } catch (Exception ex) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager;
            if ((appOpsManager = (AppOpsManager) context.getSystemService("appops")) == null) {
                return false;
            }
            int mode = appOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
            // Either signal is enough; mode 0 is AppOpsManager.MODE_ALLOWED.
            return Settings.canDrawOverlays(context) || mode == 0;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * Masks off alpha and zero-pads to six digits, e.g. 0x80FF0000 → "#FF0000" and 0xFF00000A →
     * "#00000A".
     */
    public static String toHexColor(final int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Looks through ;-separated segments for one shaped "result={...}" and reads trade_token from
     * its &-separated fields, quoted or bare. The offsets 8, 13 and 12 are the lengths of
     * "result={", trade_token=" and "trade_token=". For example,
     * status={9000};result={a=1&trade_token="xy"} gives "xy". Each break leaves only the inner
     * loop, so a later result segment overrides an earlier one. Empty input or no token returns
     * null.
     */
    public static String parseTradeToken(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        String tradeToken = null;
        final String[] split = s.split(";");
        for (int i = 0; i < split.length; ++i) {
            if (split[i].startsWith("result={") && split[i].endsWith("}")) {
                for (final String split2 : split[i].substring(8, split[i].length() - 1).split("&")) {
                    if (split2.startsWith("trade_token=\"") && split2.endsWith("\"")) {
                        tradeToken = split2.substring(13, split2.length() - 1);
                        break;
                    }
                    if (split2.startsWith("trade_token=")) {
                        tradeToken = split2.substring(12);
                        break;
                    }
                }
            }
        }
        return tradeToken;
    }

    /**
     * Records any Throwable from parsing or storing under "biz"/"SaveTradeTokenError" and logs it
     * without rethrowing; an empty token writes nothing, so any earlier stored value is left
     * alone.
     */
    public static void saveTradeToken(final a session, final Context context, final String s) {
        try {
            final String tradeToken = parseTradeToken(s);
            // The token itself is a credential; only its presence is logged
            ErrorLogger.log("mspl", "trade token: " + (TextUtils.isEmpty(tradeToken) ? "none" : "present"));
            if (!TextUtils.isEmpty(tradeToken)) {
                BitmapSaver.encryptPref(context, session, "pref_trade_token", tradeToken);
            }
        } catch (Throwable t) {
            SystemProps.recordStatError(session, "biz", "SaveTradeTokenError", t);
            ErrorLogger.logError(t);
        }
    }

    /**
     * Expects percentages from 0 to 100; each channel is 255 × (1 − ink) × (1 − K), rounded. For
     * example, {0,100,100,0} → (255,0,0) and {0,0,0,100} → black.
     */
    public static int cmykToRgb(final int c, final int m, final int y, final int k) {
        final float mk = 1.0f - k / 100.0f;
        return Color.rgb(Math.round(255.0f * (1.0f - c / 100.0f) * mk), Math.round(255.0f * (1.0f - m / 100.0f) * mk), Math.round(255.0f * (1.0f - y / 100.0f) * mk));
    }

    public static int mixColorList(ArrayList<Integer> list) {
        return mixRgbColors(list.toArray(new Integer[list.size()]));
    }

    /**
     * Uses the same pairwise fold as mixCmykColors but adds in RGB: [red, green, blue] → [yellow,
     * blue] → sums (255,255,255), which is white.
     */
    public static int mixRgbColors(final Integer... colorArray) {
        if (ListUtils.isEmptyArray(colorArray)) {
            return 0;
        }
        final int lastColor = colorArray[colorArray.length - 1];
        if (colorArray.length == 1) {
            return lastColor;
        }
        final ArrayList<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < colorArray.length - 1; i += 2) {
            colorList.add(addColors(colorArray[i], colorArray[i + 1]));
        }
        if (colorArray.length % 2 != 0) {
            colorList.add(lastColor);
        }
        return mixRgbColors(colorList.toArray(new Integer[colorList.size()]));
    }

    /**
     * Unwraps parameterized types down to their raw class, e.g. List<String> → List.class;
     * wildcard, type-variable and generic-array types throw IllegalArgumentException.
     */
    public static Class getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
            return getRawClass(type);
        }
        throw new IllegalArgumentException("TODO");
    }

    public static String fromUnicodeEscape(String str) {
        final StringBuffer sb = new StringBuffer();
        final String[] split = str.split("\\\\u");
        for (int i = 1; i < split.length; ++i) {
            sb.append((char) Integer.parseInt(split[i], 16));
        }
        return (sb.length() > 0) ? sb.toString() : str;
    }

    public static void showTagDialog(Activity activity, final ArrayList<Pair<String, String>> dictList, final MultiColorCallbacks baseWebViewCallbacks) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PreviewDialog);
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_tags, null);
        builder.setView(v);
        // The dialog is created before the tags so the click handler can receive it together with
        // the same list and callbacks.
        AlertDialog dialog = builder.create();
        TagContainerLayout tagContainerLayout = (TagContainerLayout) v.findViewById(R.id.tag_container);
        final ArrayList<TaggedValue> taggedValues = new ArrayList<TaggedValue>();
        String displayName;
        for (Pair<String, String> pair : dictList) {
            String key = pair.first;
            // Labels each key: an empty key gives "Nup"; a key made only of underscores splits to
            // an empty array and gives "Nul"; a key with no underscore gives "NUL"; otherwise the
            // second field without ".txt" is used, so "a_red.txt_x" → "red".
            if (TextUtils.isEmpty(key)) {
                displayName = "Nup";
            } else {
                String[] parts = key.split("_");
                if (ListUtils.isEmptyArray(parts)) {
                    displayName = "Nul";
                } else if (parts.length < 2) {
                    displayName = "NUL";
                } else {
                    displayName = parts[1].replace(".txt", "");
                }
            }
            taggedValues.add(new TaggedValue(key, displayName));
        }
        tagContainerLayout.setTags(taggedValues);
        tagContainerLayout.setOnTagClickListener(new SplashAdHandler(dictList, dialog, baseWebViewCallbacks));
        BitmapUtils.styleDialog(dialog);
    }

    /**
     * Treats luma below 160 of 255 as dark: pure red scores 76.2 and is dark, while yellow scores
     * 225.9 and white 255.
     */
    public static boolean isDarkColor(int color) {
        return (Color.blue(color) * 0.114 + (Color.green(color) * 0.587 + Color.red(color) * 0.299)) < 160.0;
    }

    /**
     * The first three flavor checks match the package name by prefix; isStampApp needs exact
     * equality.
     */
    public static boolean isColorsApp() {
        return ErrorLogger.appContext.getPackageName().startsWith("com.privetra.colors");
    }

    public static boolean isFuiApp() {
        return ErrorLogger.appContext.getPackageName().startsWith("com.example.fui");
    }

    public static boolean isQinputApp() {
        return ErrorLogger.appContext.getPackageName().startsWith("com.example.qinput");
    }

    public static boolean isStampApp() {
        return "com.example.stamp.cn".equals(ErrorLogger.appContext.getPackageName());
    }

    /**
     * Writes a trace line of the order id and the local time as yyyyMMddHHmmss, then queries the
     * order's status. isAli picks the ali path with code 2713, otherwise the wx path with code
     * 701. The reply goes to PayResultCallback, which holds the PayShareRunnable wrapping
     * runnable.
     */
    public static void queryPayOrder(Activity activity, boolean isAli, String orderId, Runnable runnable) {
        PayShareRunnable payShareRunnable = new PayShareRunnable(orderId, activity, runnable, 0);
        TraceLogger writer = Holder.instance;
        StringBuilder line = StringUtil.builderOf(",pqr0:", orderId, ", ");
        writer.writeLine(line.append(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis()))).toString());
        PayResultCallback payResultCallback = new PayResultCallback(activity, payShareRunnable, orderId);
        String url;
        if (isAli) {
            url = NoSubscriberEvents.NO_SUBSCRIBER_EVENT.appBaseUrl() + "pay/ali/query/" + orderId;
            NetworkHelper.requestFirst(activity, url, 2713, orderId, ConfigValue.newActionConfig(activity, false, payResultCallback));
        } else {
            url = NoSubscriberEvents.NO_SUBSCRIBER_EVENT.appBaseUrl() + "pay/wx/query/" + orderId;
            NetworkHelper.requestFirst(activity, url, 701, orderId, ConfigValue.newActionConfig(activity, false, payResultCallback));
        }

    }

    /**
     * Account mode: the entry screen was opened by another app with its appKey.
     */
    public static boolean isAccountMode() {
        return ActivityHolder.activity != null;
    }

    public static void showLoginRequired() {
        Toaster.showShortToast(ErrorLogger.appContext.getString(R.string.already_logged_in));
    }

    public static void logout() {
        // The VIP state is cleared before the toast and the "login_action"/"Out" analytics event.
        ProductManager.clearColorsVip();
        Toaster.showShortToast(ErrorLogger.appContext.getString(R.string.logged_out));
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "login_action", "Out");
    }

    /**
     * Parses jsonStr as Result<UserEntity> with the shared Gson; null or empty JSON yields no
     * result and returns false. A non-zero code goes to BytesUtils.handleErrorCode, but any data
     * present is still applied. On success it copies the server fields into the given entity in
     * place, then calls persistUser and refreshUser in that order. It returns true only when data
     * was present.
     */
    public boolean updateUserFromJson(UserEntity userEntity, String jsonStr) {
        Type type = new TypeToken<Result<UserEntity>>() {}.getType();
        Result result = (Result) EventBuilder.gson.fromJson(jsonStr, type);
        UserEntity newUser;
        if (result == null) {
            newUser = null;
        } else {
            int code = result.getCode();
            if (code != 0) {
                BytesUtils.handleErrorCode(code);
            }
            newUser = (UserEntity) result.getData();
        }
        if (newUser == null) {
            return false;
        } else {
            userEntity.copyServerField(newUser);
            persistUser(userEntity);
            refreshUser();
            return true;
        }
    }

    /**
     * Hooks each subclass supplies; updateUserFromJson relies on persistUser and refreshUser.
     */
    public abstract boolean hasPermission(Context context);

    public abstract boolean isLoggedIn();

    public abstract void persistUser(UserEntity userEntity);

    public abstract void refreshUser();

    public abstract UserEntity getUser();

    public abstract void startPay(Context context, MultiCallback callback);

    /**
     * True for primitive classes including void.class, for String, the eight boxed wrappers and
     * Void; the && true terms never change the result.
     */
    public static boolean isSimpleType(final Class<?> clazz) {
        return clazz.isPrimitive() && true || clazz.equals(String.class) && true || clazz.equals(Integer.class) && true || clazz.equals(Long.class) && true || clazz.equals(Double.class) && true || clazz.equals(Float.class) && true || clazz.equals(Boolean.class) && true || clazz.equals(Short.class) && true || clazz.equals(Character.class) && true || clazz.equals(Byte.class) && true || clazz.equals(Void.class) && true;
    }

    /**
     * Synchronized on AppHelper.class so concurrent saves run one at a time. It hex-encrypts umid
     * with a seed from Toaster.buildSeed and stores it as "umidtk" in the "xxxwww_v2" store. A
     * null context writes nothing, and any Throwable is swallowed, so callers never see a failure.
     */
    public static synchronized void saveUmid(final Context context, final String umid) {
        if (AppUtils.isBlankString("xxxwww_v2") || AppUtils.isBlankString("umidtk") || context == null) {
            return;
        }

        try {
            final String encryptedValue = Toaster.encryptToHex(
                    Toaster.buildSeed(),
                    umid
            );

            final HashMap<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("umidtk", encryptedValue);

            SystemProps.saveMapToPrefs(context, "xxxwww_v2", dataMap);

        } catch (Throwable ignored) {
            // ignore
        }
    }
}
