package org.greenrobot.eventbus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.OverScroller;

import com.alipay.sdk.m.k0.a;
import com.alipay.sdk.m.r.b;
import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;
import com.privetra.alipay.PayResult;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.more.gradient.edit.GradualColorView;
import com.privetra.colors.widget.colorinput.ColorInput$PaletteListener;
import com.privetra.common.prefs.Sp;
import com.privetra.info.SpRecorder;
import com.privetra.info.oldbasecode.InstallTimeRegistry;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.money.pay.entity.account.ColorsVip;
import com.privetra.net.result.Result;
import com.privetra.support.OverlayHelper;
import com.privetra.support.SensorListener;
import com.privetra.support.ConfigValue;
import com.privetra.support.CostMetric;
import com.privetra.support.InterstitialAdHolder;
import com.privetra.support.OkHttpInternal;
import com.privetra.support.SourceSinkCloseable;
import com.privetra.support.TimeUtils;
import com.privetra.support.RealConnection;
import com.privetra.support.SnowFlakeView;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.PooledMessage;
import com.privetra.support.Body;
import com.privetra.support.MultiCallback;
import com.privetra.support.DisplayUtils;
import com.privetra.support.Toaster;
import com.privetra.support.BytesUtils;
import com.privetra.support.BroadPhase;
import com.privetra.support.FixtureProxy;
import com.privetra.support.DefaultSettings;
import com.privetra.support.WebSocketConnection;
import com.privetra.support.ViewCallback;
import com.privetra.support.ListUtils;
import com.privetra.support.StreamAllocation;
import com.privetra.support.EffectView;
import com.privetra.support.SystemCompat;
import com.privetra.support.AppUtils;
import com.privetra.support.FileUtil;
import com.privetra.support.ActivityUtil;
import com.privetra.support.SystemProps;
import com.privetra.support.ContextCondition;
import com.privetra.support.FileHelper;
import com.privetra.support.DebugFlags;
import com.privetra.support.ShapeState;
import com.privetra.support.ErrorLogger;
import com.privetra.support.IndexPredicate;
import com.privetra.support.VipCountLookup;
import com.privetra.support.ImageItem;
import com.privetra.support.ColorFavorites;
import com.privetra.support.ColorChangeListener;
import com.privetra.support.ResultCallback2;
import com.privetra.support.ShapeWrapper;
import com.privetra.support.ConditionChecker;
import com.privetra.support.ConditionCheck;
import com.privetra.support.AppHolder;
import com.privetra.support.InstallSource;
import com.privetra.support.StringUtil;
import com.privetra.support.SettingsStore;
import com.privetra.support.LoadCallback;
import com.privetra.support.ProbeTask;
import com.privetra.support.IntCallback;
import com.privetra.support.DistanceInput;
import com.privetra.picker.ImagePickerAdapter;
import com.privetra.w.other.TouchImageView;
import com.privetra.w.physics.PhysicsLayout;
import com.privetra.w.snowphysic.SnowFlakesLayout;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.net.ProtocolException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.jbox2d.collision.ContactID;
import org.jbox2d.common.Sweep;
import org.jbox2d.common.Vec2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many unrelated roles, picked by the tag in type; value and extra hold that
 * role's two payloads, and each method assumes the casts that fit its role. Type 2 holds a log
 * directory and an uploader, 17 a physics layout and its sensor listener, 12 a base URL string, 22
 * a Vec2 and a ContactID (a clip vertex), and the default role a parameter map and a list of app
 * labels.
 */
public class NoSubscriberEvent implements UnifiedInterstitialADListener, ColorChangeListener, MessageErrorListener, LoadCallback, ViewCallback, Callback, IndexPredicate, ResultCallback2 {

    public int type;

    public Object value;
    public Object extra;

    public NoSubscriberEvent(int type, int ignored) {
        this.type = type;
    }

    public NoSubscriberEvent(int type, Object value, Object extra) {
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    public NoSubscriberEvent(Object extra, Object value, int type) {
        this.type = type;
        this.extra = extra;
        this.value = value;
    }

    public NoSubscriberEvent(String dir, a uploader) {
        this.type = 2;
        this.value = null;
        this.extra = null;
        this.value = new File(dir);
        this.extra = uploader;
    }

    /**
     * Sensor type 1 is the accelerometer and delay 2 is the UI rate. Unregistering first keeps the
     * listener from being registered twice. Nothing is registered while the listener is disabled.
     */
    public NoSubscriberEvent(PhysicsLayout physicsLayout) {
        this.type = 17;
        this.extra = new SensorListener(this);
        this.value = physicsLayout;
        physicsLayout.setEnable(true);
        SensorListener sensorListener = (SensorListener) this.extra;
        if (sensorListener.enabled) {
            SensorManager sensorManager = sensorListener.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(1), 2);
            }
        }
    }

    public NoSubscriberEvent(EffectView effectView) {
        this.type = 15;
        this.extra = effectView;
        this.value = new DefaultSettings();
    }

    public NoSubscriberEvent() {
        this(11);
    }

    public NoSubscriberEvent(Context context) {
        this.type = 8;
        this.extra = context;
        this.value = new ConfigValue(17);
    }

    public NoSubscriberEvent(int type) {
        this.type = type;
        if (type == 12) {
            String str = "";
            this.value = new ConfigValue(17);
            // Any decryption failure is swallowed and extra keeps the empty string.
            try {
                str = SystemProps.decryptAes("+uPlzTVBn3QczQyFtFsukXkKXsOraTuqhkUdby66/iw=");
            } catch (Exception e) {
            }
            // The system property com.privetra.server, when set, replaces the built-in base.
            this.extra = System.getProperty("com.privetra.server", str);
        } else if (type == 22) {
            this.value = new Vec2();
            this.extra = new ContactID();
        } else if (type == 25) {
            this.extra = new Vec2();
        } else {
            // Parameter map for requests. LinkedHashMap keeps insertion order, so the fields
            // serialize in the order written here.
            this.value = new LinkedHashMap();
            this.extra = new ArrayList();
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.value;
            String channel = ColorsAppUtil.getChannel();
            linkedHashMap.put("version", BytesUtils.getServiceIdentity());
            linkedHashMap.put("vname", ActivityUtil.getVersionName(ColorsApplication.instance));
            linkedHashMap.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            linkedHashMap.put("flavor", channel);
            linkedHashMap.put("manufacture", Build.MANUFACTURER);
            linkedHashMap.put("model", Build.MODEL);
            linkedHashMap.put("device", Build.DEVICE);
            linkedHashMap.put("brand", Build.BRAND);
            linkedHashMap.put("board", Build.BOARD);
            String[] abis = Build.SUPPORTED_ABIS;
            String cpuAbis;
            if (abis != null) {
                StringBuilder sb = new StringBuilder();
                for (Object abi : Arrays.asList(abis)) {
                    sb.append(abi);
                    sb.append(',');
                }
                // Removes the trailing comma, e.g. arm64-v8a and armeabi-v7a join to
                // "arm64-v8a,armeabi-v7a". An empty ABI array gives "".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                cpuAbis = sb.toString();
            } else {
                cpuAbis = null;
            }
            linkedHashMap.put("cpuAbis", cpuAbis);
            linkedHashMap.put("resolution", DisplayUtils.screenWidth + "." + DisplayUtils.screenHeight);
            linkedHashMap.put("display", Build.DISPLAY);
            linkedHashMap.put("hardware", Build.HARDWARE);
            linkedHashMap.put("product", Build.PRODUCT);
            linkedHashMap.put("package", ErrorLogger.appContext.getPackageName());
            if ("Huawei".equals(channel)) {
                String str2 = Build.SUPPORTED_ABIS[0].toLowerCase();
                String str3 = "x86";
                // Any primary ABI containing "x86" yields "x86"; anything else yields "".
                if (!str2.contains("x86")) {
                    str3 = "x86_64";
                    if (!str2.contains("x86_64")) {
                        str3 = "";
                    }
                }
                linkedHashMap.put("cpuinfo", str3);
                Context context = ErrorLogger.appContext;
                String[] strArr = {"com.zhuoyi.appstore.lite", "com.zhuoyi.appstore.transfer", "com.zhuoyi.browser"};
                int i2 = 0;
                // Bit i3 marks package i3 as installed. The first and third present gives 1 + 4 =
                // 5, and none gives "".
                for (int i3 = 0; i3 < 3; i3++) {
                    if (ListUtils.isPackageInstalled(context, strArr[i3])) {
                        i2 = (int) (Math.pow(2.0d, (double) i3) + i2);
                    }
                }
                linkedHashMap.put("zhuoyi", i2 > 0 ? String.valueOf(i2) : "");
            }
            linkedHashMap.put("hongmeng", ListUtils.isHongmeng(ErrorLogger.appContext) ? "1" : "");
            // Strip characters that would break the query string
            for (String str4 : (Set<String>) linkedHashMap.keySet()) {
                String str5 = (String) linkedHashMap.get(str4);
                if (str5 != null && !"".equals(str5.trim())) {
                    linkedHashMap.put(str4, str5.replaceAll(" ", "").replaceAll("&", "").replaceAll("=", "").replaceAll("#", "").replaceAll("%", "").replaceAll("\\?", "").replaceAll("\\+", ""));
                }
            }
        }
    }

    public NoSubscriberEvent(TouchImageView touchImageView, Context context) {
        this.type = 16;
        this.extra = touchImageView;
        this.value = new OverScroller(context);
    }

    public NoSubscriberEvent(Class cls) {
        this.type = 24;
        this.extra = cls;
    }

    @Override
    public final String toString() {
        switch (type) {

            // Only type 4 has a custom form; every other type uses the default toString.
            case 4: {
                return String.format("<Letter envelop=%s body=%s>", (String) value, (String) extra);
            }
            default:
                return super.toString();

        }
    }

    /**
     * The first matching package rule wins, so this order matters for packages that match more
     * than one prefix. Returns "" when none match.
     */
    public static String savingSummary() {
        Context context = ErrorLogger.appContext;
        if ("com.example.stamp".equals(ErrorLogger.appContext.getPackageName()) || AppHelper.isStampApp() || "com.example.stamp.dic".equals(ErrorLogger.appContext.getPackageName())) {
            return SpRecorder.summarizeSaving(context, "stamp_art", "stamp_official", "stamp_diy");
        } else if (ErrorLogger.appContext.getPackageName().startsWith("com.example.compress")) {
            return SpRecorder.summarizeSaving(context, "compress", "exif", "pdfimage");
        } else if (AppHelper.isColorsApp()) {
            return SpRecorder.summarizeSaving(context, "colors");
        } else if (ErrorLogger.appContext.getPackageName().startsWith("com.example.coloring")) {
            return SpRecorder.summarizeSaving(context, "coloring");
        } else {
            if (ErrorLogger.appContext.getPackageName().startsWith("com.example.exif")) {
                return SpRecorder.summarizeSaving(context, "exif");
            }
            if (ErrorLogger.appContext.getPackageName().startsWith("com.example.calculator")) {
                return SpRecorder.summarizeSaving(context, "calculate");
            }
            if (AppHelper.isQinputApp()) {
                return SpRecorder.summarizeSaving(context, "qinput");
            }
            if (AppHelper.isFuiApp()) {
                return SpRecorder.summarizeSaving(context, "fui");
            }
            return "";
        }
    }

    // Uploads the newest finished log file and deletes the older ones
    public static void uploadNewestLog(NoSubscriberEvent noSubscriberEvent) throws JSONException {
        synchronized (noSubscriberEvent) {
            File dir = (File) noSubscriberEvent.value;
            if (dir != null) {
                if (dir.exists()) {
                    if (((File) noSubscriberEvent.value).isDirectory()) {
                        if (((File) noSubscriberEvent.value).list().length != 0) {
                            ArrayList arrayList = new ArrayList();
                            for (String add : ((File) noSubscriberEvent.value).list()) {
                                arrayList.add(add);
                            }
                            Collections.sort(arrayList);
                            String str = (String) arrayList.get(arrayList.size() - 1);
                            int size = arrayList.size();
                            if (str.equals(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log")) {
                                if (arrayList.size() >= 2) {
                                    str = (String) arrayList.get(arrayList.size() - 2);
                                    size--;
                                } else {
                                    // Only today's file exists, so there is nothing to upload yet.
                                    return;
                                }
                            }
                            String readFileToString = SystemProps.readFileToString(((File) noSubscriberEvent.value).getAbsolutePath(), str);
                            JSONObject jSONObject = new JSONObject();
                            String str2 = "";
                            try {
                                jSONObject.put("type", "id");
                                jSONObject.put("error", readFileToString);
                                str2 = jSONObject.toString();
                            } catch (Exception e) {
                            }
                            // A failed upload shrinks the delete range by one, so the newest file
                            // it covers is kept for the next attempt.
                            if (!((OverlayHelper) (a) noSubscriberEvent.extra).upload(str2)) {
                                size--;
                            }
                            for (int i = 0; i < size; i++) {
                                new File((File) noSubscriberEvent.value, (String) arrayList.get(i)).delete();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onResult(Body body) {
        ShapeWrapper shapeWrapper = body.contactList;
        Sweep sweep = body.shape.sweep;
        Vec2 vec2 = sweep.c;
        Vec2 vec22 = sweep.localCenter;
        float f = vec22.x;
        vec22.lengthSquared();
        shapeWrapper.clearCache();
        CostMetric metric = body.fixtures[0].costMetric;
        float f5 = metric.lowerBound.x;
        ShapeState shapeState = (ShapeState) this.value;
        float scale = shapeState.scale;
        float f6 = metric.upperBound.x;
        ShapeState shapeState2 = (ShapeState) this.value;
        int count = shapeState2.segmentCount;
        float f7 = shapeState2.spacing;
        if (count > 0) {
            int half = count / 2;
            throw null;
        }
        ShapeState shapeState3 = (ShapeState) this.value;
        int count2 = shapeState3.segmentCount;
        float f8 = shapeState3.spacing;
        if (count2 > 0) {
            int half2 = count2 / 2;
            throw null;
        }
    }

    /**
     * Takes the last .zip in listing order, whose order is unspecified. It is unzipped only when
     * its SHA-256 matches the expected value, and then the extracted directory replaces the old
     * one by rename. Errors are logged and recorded, and the I_5 flag is always cleared, even when
     * payResult is null.
     */
    public final void unzipAndCheckSha256() {
        ErrorLogger.log("LocalWebPayManager", "checkAndUpdateLocalData downloadListener onSuccess");
        b bVar = (b) this.extra;
        PayResult payResult = (PayResult) this.value;
        if (payResult != null) {
            ErrorLogger.log("LocalWebPayManager", "unzipAndCheckSHA256 dataSHA256:" + payResult.sha256);
            try {
                File[] listFiles = new File(bVar.lI).listFiles();
                File file = null;
                for (int i = 0; i < listFiles.length; i++) {
                    if (listFiles[i].getName().endsWith(".zip")) {
                        file = listFiles[i];
                    }
                }
                String fileSha256 = ColorFavorites.sha256Of(file);
                ErrorLogger.log("LocalWebPayManager", "unzipAndCheckSHA256 fileSha256:" + fileSha256);
                if (TextUtils.equals(fileSha256, payResult.sha256)) {
                    ErrorLogger.log("LocalWebPayManager", "unzipAndCheckSHA256 unzip");
                    FileUtil.unzip(file);
                    File file3 = new File(bVar.l);
                    File file4 = new File(bVar.lI);
                    if (file3.exists()) {
                        AppUtils.deleteRecursively(bVar.l);
                    }
                    ErrorLogger.log("LocalWebPayManager", "unzipAndCheckSHA256 resultReNameTo:" + file4.renameTo(file3));
                }
            } catch (Throwable th) {
                ErrorLogger.logError(th);
                SystemProps.recordStatError(bVar.I, "biz", "LocalWebPayManager.unzipAndCheckSHA256Error", th);
            }
        }
        ((b) this.extra).I_5 = false;
    }

    /**
     * Fills in the per-request fields of the shared parameter map and returns that same map, so
     * the values persist into later calls.
     */
    public final LinkedHashMap commonParams(boolean z) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.value;
        linkedHashMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // A UUID string minus its four dashes is exactly 32 hex characters, so the substring keeps
        // all of it.
        linkedHashMap.put("nonce", UUID.randomUUID().toString().replaceAll("-", "").substring(0, 32));
        Context context = ErrorLogger.appContext;
        System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        ArrayList arrayList = new ArrayList();
        // When z is false, or the build is fresh, level 45 is skipped outright.
        if (!z || AppUtils.isBuildFresh(ErrorLogger.appContext)) {
            arrayList.add(Integer.valueOf(45));
        }
        ArrayList arrayList2 = new ArrayList();
        int length = 0;
        // Checks run in this listed order. A passing level is appended to the tag string and its
        // count is added to the score.
        for (Iterator it2 = Arrays.asList(new VipCountLookup[]{new VipCountLookup(11, new ProbeTask(24), -20, true), new VipCountLookup(12, new ConditionChecker(0), -20, false), new VipCountLookup(13, new ConditionChecker(2), -60, false), new VipCountLookup(21, new ConditionChecker(3), 20, false), new VipCountLookup(22, new ConditionChecker(4), 20, false), new VipCountLookup(23, new ContextCondition(context, 12), 5, false), new VipCountLookup(24, new ContextCondition(context, 13), 5, true), new VipCountLookup(25, new ContextCondition(context, 14), 10, true), new VipCountLookup(26, new ContextCondition(context, 15), 10, true), new VipCountLookup(31, new ContextCondition(context, 16), 5, false), new VipCountLookup(32, new ContextCondition(context, 5), 10, true), new VipCountLookup(33, new ContextCondition(context, 6), 5, true), new VipCountLookup(34, new ProbeTask(25), 5, true), new VipCountLookup(35, new ContextCondition(context, 7), 10, true), new VipCountLookup(36, new ContextCondition(context, 8), 5, true), new VipCountLookup(41, new ContextCondition(context, 9), 5, false), new VipCountLookup(42, new ProbeTask(26), 20, false), new VipCountLookup(43, new ProbeTask(27), 20, false), new VipCountLookup(47, new ProbeTask(28), 20, true), new VipCountLookup(44, new ProbeTask(29), 20, true), new VipCountLookup(45, new ContextCondition(context, 10), 20, true), new VipCountLookup(46, new ContextCondition(context, 11), 20, true), new VipCountLookup(48, new ConditionChecker(1), 20, true)}).iterator(); it2.hasNext(); ) {
            VipCountLookup vipCountLookup = (VipCountLookup) it2.next();
            if (arrayList.contains(vipCountLookup.level)) {
                continue;
            }
            // Results of cacheable checks are remembered across calls
            Boolean cached = null;
            if (vipCountLookup.enabled) {
                SparseArray cache = VipCountLookup.cache;
                synchronized (cache) {
                    cached = (Boolean) cache.get(vipCountLookup.level);
                }
            }
            boolean z2;
            if (cached != null) {
                z2 = cached;
            } else {
                ConditionCheck conditionCheck = vipCountLookup.listener;
                // A lookup without a listener counts as failing.
                z2 = conditionCheck != null && conditionCheck.check();
                if (vipCountLookup.enabled) {
                    SparseArray cache2 = VipCountLookup.cache;
                    synchronized (cache2) {
                        cache2.put(vipCountLookup.level, z2);
                    }
                }
            }
            if (!z2) {
                continue;
            }
            sb.append(vipCountLookup.level);
            sb.append("-");
            length += VipCountLookup.getCount(vipCountLookup.level, vipCountLookup.type);
        }
        // Drops the trailing dash, so passing levels 11 and 23 give "11-23".
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        String tags = sb.toString();
        arrayList2.toString();
        Pair<Integer, String> pair = new Pair<>(Integer.valueOf(length), tags);
        // Negative sums clamp to 0. A score of 25 against a threshold of 40 with tags "11-23"
        // gives au_tag "25-40_11-23".
        int max = Math.max(0, pair.first.intValue());
        int count = VipCountLookup.getCount(1, 30);
        boolean z4 = max >= count;
        String auTag = max + "-" + count + "_" + pair.second;
        System.currentTimeMillis();
        linkedHashMap.put("au_tag", (String) new Pair(Boolean.valueOf(z4), auTag).second);
        // Account and VIP fields are sent only when z is set or the build is not fresh. v_expires
        // may be stored as null.
        if (z || !AppUtils.isBuildFresh(ErrorLogger.appContext)) {
            SettingsStore settingsStore = AppHolder.settings;
            linkedHashMap.put("user_id", settingsStore.getInviteCode());
            UserEntity user = ((AppHelper) settingsStore.backend).getUser();
            linkedHashMap.put("source", user == null ? "" : String.valueOf(user.source));
            UserEntity user2 = ((AppHelper) settingsStore.backend).getUser();
            linkedHashMap.put("user_source", user2 == null ? "" : user2.sourceID);
            UserEntity user3 = ((AppHelper) settingsStore.backend).getUser();
            linkedHashMap.put("user_union_id", user3 != null ? user3.unionID : "");
            ColorsVip colorsVip = ProductManager.getColorsVip();
            linkedHashMap.put("v_type", String.valueOf(colorsVip == null ? 0 : colorsVip.getVipType()));
            ColorsVip colorsVip2 = ProductManager.getColorsVip();
            linkedHashMap.put("v_expires", colorsVip2 == null ? null : String.valueOf(colorsVip2.getExpires()));
        }
        linkedHashMap.put("counts", savingSummary());
        return (LinkedHashMap) this.value;
    }

    @Override
    public final void onFailure2() {
        ((ImagePickerAdapter) this.extra).items.remove((ImageItem) this.value);
        ((ImagePickerAdapter) this.extra).notifyDataSetChanged();
    }

    /**
     * Accelerometer reading: each child body is pushed by (-x, 2y), so a reading of (3, 9.8) gives
     * force (-3, 19.6). Skipped while the layout is detached from the window.
     */
    public final void applyAcceleration(float[] fArr) {
        int i = 0;
        float f = fArr[0];
        float f2 = fArr[1] * 2.0f;
        View view = (PhysicsLayout) this.value;
        if (view != null && view.isAttachedToWindow()) {
            PhysicsLayout physicsLayout = (PhysicsLayout) this.value;
            float f3 = -f;
            int childCount = physicsLayout.getChildCount();
            for (; i < childCount; i++) {
                Vec2 force = new Vec2(f3, f2);
                org.jbox2d.dynamics.Body tag = (org.jbox2d.dynamics.Body) physicsLayout.getChildAt(i).getTag(R.id.physics_body_tag);
                if (tag != null) {
                    tag.applyForce(force, tag.getWorldCenter());
                }
            }
        }
    }

    /**
     * installed_week is whole weeks since install. Installed 20 days ago it is "2". With a missing
     * or unparsable install time it counts from the epoch.
     */
    public final void putInstallParams(Context context) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.value;
        long currentTimeMillis = System.currentTimeMillis();
        long j = 0;
        String installTime = ColorFavorites.getInstallTime(ErrorLogger.appContext);
        if (!TextUtils.isEmpty(installTime)) {
            try {
                j = Long.parseLong(installTime);
            } catch (NumberFormatException e) {
                j = 0;
            }
        }
        linkedHashMap.put("installed_week", String.valueOf((currentTimeMillis - j) / TimeUtils.WEEK_MS));
        String[] suPaths = ListUtils.SU_PATHS;
        boolean rooted = true;
        // Root detection: su on PATH, a working su binary, known su files, root manager apps, then build tags
        boolean suInPath = false;
        String path = System.getenv("PATH");
        if (path != null && !path.isEmpty()) {
            for (String dir : path.split(":")) {
                if (dir != null && !dir.isEmpty()) {
                    try {
                        File file = new File(dir, "su");
                        if (file.exists() && file.canExecute()) {
                            file.getAbsolutePath();
                            suInPath = true;
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (!suInPath) {
            Process process = null;
            boolean suRuns;
            try {
                process = Runtime.getRuntime().exec(new String[]{"su", "--version"});
                // A su that does not exit within the wait is counted as present, since something
                // answered the exec. Exit codes 0 and 1 both count as a working su.
                if (Build.VERSION.SDK_INT >= 26 ? !SystemCompat.waitFor(process, TimeUnit.SECONDS) : !ListUtils.waitForProcessExit(process)) {
                    suRuns = true;
                } else {
                    int exitValue = process.exitValue();
                    suRuns = exitValue == 0 || exitValue == 1;
                }
            } catch (IOException e3) {
                suRuns = false;
            } catch (Exception e4) {
                suRuns = false;
            } finally {
                // The process is always destroyed, so a hanging su cannot outlive this check.
                if (process != null) {
                    process.destroy();
                }
            }
            if (!suRuns) {
                String[] strArr = ListUtils.SU_PATHS;
                boolean fileFound = false;
                // The bound is fixed, so ListUtils.SU_PATHS must hold at least 11 entries.
                for (int i = 0; i < 11; i++) {
                    String suPath = strArr[i];
                    try {
                        File file2 = new File(suPath);
                        if (file2.exists() && ((file2.isFile() && file2.canExecute()) || file2.isDirectory())) {
                            fileFound = true;
                            break;
                        }
                    } catch (Exception e5) {
                    }
                }
                if (!fileFound) {
                    boolean packageFound = false;
                    if (context != null) {
                        PackageManager packageManager = context.getPackageManager();
                        String[] strArr2 = ListUtils.ROOT_PACKAGES;
                        // The bound is fixed, so ListUtils.ROOT_PACKAGES must hold at least 10
                        // entries. NameNotFoundException just means that package is absent.
                        for (int i2 = 0; i2 < 10; i2++) {
                            String packageName = strArr2[i2];
                            try {
                                packageManager.getPackageInfo(packageName, 0);
                                packageFound = true;
                                break;
                            } catch (PackageManager.NameNotFoundException e6) {
                            }
                        }
                    }
                    if (!packageFound) {
                        String tags = Build.TAGS;
                        // Rooted only when both test-keys in the tags and a userdebug or eng build
                        // type are seen; either alone scores 1 and gives false.
                        int i3 = tags != null && tags.contains("test-keys") ? 1 : 0;
                        String buildType = Build.TYPE;
                        if ("userdebug".equals(buildType) || "eng".equals(buildType)) {
                            i3++;
                        }
                        rooted = i3 >= 2;
                    }
                }
            }
        }
        linkedHashMap.put("root", String.valueOf(rooted));
        linkedHashMap.put("i_time", ColorFavorites.getInstallTime(context));
        linkedHashMap.put("i_times", InstallTimeRegistry.joinInstallTimes(context));
        linkedHashMap.put("alinstalled", ListUtils.isPackageInstalled(context, "com.eg.android.AlipayGphone") ? "1" : "0");
        linkedHashMap.put("build_time", context.getString(R.string.build_time));
        linkedHashMap.put("jid", ListUtils.getDeviceUuid());
        linkedHashMap.put("au_ifrom", InstallSource.get(context));
    }

    /**
     * Code 0 dismisses the dialog and reports 2 to the callback. The listed codes show fixed
     * messages, and any other code goes to showErrorCode.
     */
    @Override
    public final void onMessage(String str) {
        Result result = ProductManager.fetchProductResult(str);
        int code = result.getCode();
        if (code == 0) {
            Toaster.showLongToast(result.getMsg());
            ((AlertDialog) this.value).dismiss();
            ((IntCallback) this.extra).onResult(2);
        } else if (code == 2001) {
            Toaster.showLongToast("\u670d\u52a1\u5668\u5c34\u5c2c\u4e86");
        } else if (code == 2000) {
            Toaster.showLongToast("\u670d\u52a1\u5668\u51fa\u610f\u5916\u4e86");
        } else if (code == 23000) {
            Toaster.showLongToast("\u5df2\u7ecf\u4e0d\u662f\u65b0\u7528\u6237\u4e86");
        } else if (code == 2300) {
            Toaster.showLongToast("\u4e0d\u80fd\u9080\u8bf7\u81ea\u5df1");
        } else if (code == 2007) {
            Toaster.showLongToast("\u4e0d\u518d\u652f\u6301");
        } else {
            BytesUtils.showErrorCode(code);
        }
    }

    public final String appBaseUrl() {
        return StringUtil.concat(new StringBuilder(), (String) this.extra, "/app/");
    }

    public final String colorsBaseUrl() {
        return StringUtil.concat(new StringBuilder(), (String) this.extra, "/colors/");
    }

    /**
     * The base URL followed by "/app/user/puts".
     */
    public final String userPutsUrl() {
        return appBaseUrl() + "user/puts";
    }

    /**
     * Same validity rule as putDeviceParams, but a replacement id is returned without being stored
     * in the map.
     */
    public final String deviceId(Context context) {
        String str = (String) ((LinkedHashMap) this.value).get("device_id");
        if (!TextUtils.isEmpty(str) && !ListUtils.isAllZeros(str)) {
            return str;
        }
        return ListUtils.getDeviceId(context);
    }

    /**
     * Each flake's screen position is stored before it is attached to the physics layout, so the
     * body starts where the flake is drawn. value gets the sensor helper and extra the snow layout,
     * which pause() and resume() rely on.
     */
    public final void startSnowPhysics(View view, View view2) {
        FileHelper.context = view.getContext();
        PhysicsLayout physicsLayout = (PhysicsLayout) view2;
        SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) view;
        snowFlakesLayout.start();
        physicsLayout.density = 20.0f;
        physicsLayout.friction = 0.9f;
        physicsLayout.setRestitution(0.1f);
        this.value = new NoSubscriberEvent(physicsLayout);
        int childCount = snowFlakesLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            SnowFlakeView flake = (SnowFlakeView) snowFlakesLayout.getChildAt(i);
            int[] position = SnowFlakesLayout.getFlakePosition(flake);
            flake.startX = position[0];
            flake.startY = position[1];
            SnowFlakesLayout.attachFlake(physicsLayout, snowFlakesLayout, flake);
        }
        snowFlakesLayout.setCanAlpha(false);
        snowFlakesLayout.setNeedOutOfScreen(false);
        snowFlakesLayout.setCallback(new MultiCallback(9, physicsLayout, snowFlakesLayout));
        this.extra = snowFlakesLayout;
    }

    /**
     * Pause: stops sensor updates and the snow animation. Unregister errors are ignored.
     */
    public final void pause() {
        NoSubscriberEvent noSubscriberEvent = (NoSubscriberEvent) this.value;
        if (noSubscriberEvent != null) {
            SensorListener sensorListener = (SensorListener) noSubscriberEvent.extra;
            if (sensorListener.enabled) {
                SensorManager sensorManager = sensorListener.sensorManager;
                if (sensorManager != null) {
                    try {
                        sensorManager.unregisterListener(sensorListener);
                    } catch (Exception e) {
                    }
                }
            }
        }
        SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) this.extra;
        if (snowFlakesLayout != null) {
            snowFlakesLayout.stop();
        }
    }

    /**
     * Pops the head, or returns null when the queue is empty. Once the last node is taken the tail
     * is cleared too, so the head/tail invariant that enqueue relies on holds.
     */
    public final synchronized PooledMessage poll() {
        PooledMessage pooledMessage = (PooledMessage) this.value;
        if (pooledMessage != null && (this.value = pooledMessage.next) == null) {
            this.extra = null;
        }
        return pooledMessage;
    }

    /**
     * Waits at most one second for a message, releasing the monitor while waiting, so it may still
     * return null. Callers must treat null as a timeout, not as the end of the queue.
     */
    public final synchronized PooledMessage pollWaiting() throws InterruptedException {
        if (((PooledMessage) this.value) == null) {
            wait(1000);
        }
        return poll();
    }

    public final void kick() {
        switch (this.type) {
            case 17: {
                PhysicsLayout physicsLayout = (PhysicsLayout) this.value;
                int childCount = physicsLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    Random random = physicsLayout.random;
                    // nextInt(1000) - 1000 is in [-1000, -1], so every kick points toward negative
                    // x and negative y.
                    Vec2 force = new Vec2(random.nextInt(1000) - 1000, random.nextInt(1000) - 1000);
                    org.jbox2d.dynamics.Body tag = (org.jbox2d.dynamics.Body) physicsLayout.getChildAt(i).getTag(R.id.physics_body_tag);
                    if (tag != null) {
                        tag.applyForce(force, tag.getWorldCenter());
                    }
                }
                return;
            }
            default: {
                // Other types hold the type-17 helper that startSnowPhysics() creates and forward
                // the kick to it. Before startSnowPhysics() runs this does nothing.
                NoSubscriberEvent noSubscriberEvent = (NoSubscriberEvent) this.value;
                if (noSubscriberEvent != null) {
                    noSubscriberEvent.kick();
                }
                return;
            }
        }
    }

    /**
     * Resume: re-registers the accelerometer. Snow restarts only while the palette listener is
     * selected.
     */
    public final void resume() {
        NoSubscriberEvent noSubscriberEvent = (NoSubscriberEvent) this.value;
        if (noSubscriberEvent != null) {
            SensorListener sensorListener = (SensorListener) noSubscriberEvent.extra;
            if (sensorListener.enabled) {
                SensorManager sensorManager = sensorListener.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(sensorListener);
                    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(1), 2);
                }
            }
        }
        SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) this.extra;
        if (snowFlakesLayout != null) {
            ColorInput$PaletteListener colorInput$PaletteListener = snowFlakesLayout.paletteListener;
            if (colorInput$PaletteListener != null && colorInput$PaletteListener.selected) {
                snowFlakesLayout.start();
            }
        }
    }

    /**
     * Returns null for an empty or malformed JSON string instead of throwing.
     */
    public final JSONObject parseJson() {
        if (TextUtils.isEmpty((String) this.extra)) {
            return null;
        }
        try {
            return new JSONObject((String) this.extra);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }
    }

    @Override
    public final boolean accept(int i) {
        // Always returns true.
        FixtureProxy entry = (FixtureProxy) ((BroadPhase) this.value).tree.nodes[i].payload;
        ((ResultCallback2) this.extra).onResult(entry.body);

        return true;
    }

    /**
     * If building the JSON fails, nothing is sent.
     */
    public final void sendResult(JSONObject jSONObject, String str, boolean z) {
        try {
            ((DistanceInput) this.value).sendCallback(new JSONObject().put("success", z).put("random", (String) this.extra).put("code", jSONObject).put("status", str));
        } catch (JSONException e) {
        }
    }

    /**
     * Appends to a linked queue with value as head and extra as tail. Both are null or both are
     * set; a head with no tail means the queue is corrupt, and it throws. notifyAll wakes any
     * thread blocked in pollWaiting().
     */
    public final synchronized void enqueue(PooledMessage pooledMessage) {
        if (this.extra != null) {
            ((PooledMessage) this.extra).next = pooledMessage;
            this.extra = pooledMessage;
        } else {
            if (((PooledMessage) this.value) != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.extra = pooledMessage;
            this.value = pooledMessage;
        }
        notifyAll();
    }

    /**
     * Stores a fresh device id only when the stored one is empty or invalid. Installed app labels
     * are gathered once, only after audit_finish is set and only while the list is empty.
     */
    public final void putDeviceParams(Context context) {
        String str = (String) ((LinkedHashMap) this.value).get("device_id");
        if (TextUtils.isEmpty(str) || ListUtils.isAllZeros(str)) {
            ((LinkedHashMap) this.value).put("device_id", ListUtils.getDeviceId(context));
        }
        boolean z = Sp.getInstance(context).prefs.getBoolean("audit_finish", false);
        ((LinkedHashMap) this.value).put("au_f", z ? "1" : "0");
        ((LinkedHashMap) this.value).get("device_id");
        int level = DebugFlags.level;
        if (z && ListUtils.isEmptyCollection((List) this.extra)) {
            List list = (List) this.extra;
            PackageManager packageManager = context.getPackageManager();
            ArrayList arrayList = new ArrayList();
            try {
                for (PackageInfo packageInfo : packageManager.getInstalledPackages(64)) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Flag bit 1 is ApplicationInfo.FLAG_SYSTEM, so system apps are left out.
                    if ((applicationInfo.flags & 1) != 0) {
                        continue;
                    }
                    arrayList.add(applicationInfo.loadLabel(packageManager).toString());
                }
            } catch (Throwable th) {
            }
            list.addAll(arrayList);
        }
    }

    /**
     * Copies fields into the existing objects instead of sharing references, so later changes to
     * the source do not leak in. Both instances must be type 22.
     */
    public final void copyFrom(NoSubscriberEvent noSubscriberEvent) {
        Vec2 source = (Vec2) noSubscriberEvent.value;
        Vec2 target = (Vec2) this.value;
        target.x = source.x;
        target.y = source.y;
        ContactID byteColor2 = (ContactID) noSubscriberEvent.extra;
        ContactID byteColor = (ContactID) this.extra;
        byteColor.indexA = byteColor2.indexA;
        byteColor.indexB = byteColor2.indexB;
        byteColor.typeA = byteColor2.typeA;
        byteColor.typeB = byteColor2.typeB;
    }

    @Override
    public final void onADOpened() {
        ((ObservableEmitter) this.value).onNext(21);
    }

    @Override
    public final void onADReceive() {
        System.currentTimeMillis();
        UnifiedInterstitialAD interstitialAd = ((InterstitialAdHolder) this.extra).interstitialAd;
        if (interstitialAd != null && interstitialAd.getAdPatternType() == 2) {
            interstitialAd.setMediaListener(new ConfigValue(0));
        }
        ((ObservableEmitter) this.value).onNext(11);
    }

    @Override
    public final void onError(Throwable th) {
        ProductAndVip productAndVip = ProductManager.currentProduct;
        Toaster.showLongToast(th == null ? "没消息" : th.getMessage());
    }

    @Override
    public final void onNoAD(AdError adError) {
        if (adError != null) {
            adError.getErrorCode();
            adError.getErrorMsg();
        }
        ((ObservableEmitter) this.value).onNext(24);
        if (adError != null) {
            ((ObservableEmitter) this.value).onNext(adError.getErrorCode());
        }
    }

    @Override
    public final void onRenderFail() {
        ((ObservableEmitter) this.value).onNext(302);
    }

    /**
     * WebSocket upgrade. A handshake that fails checkResponse is reported and its response closed.
     * Otherwise the connection is detached from reuse with noNewStreams, and the read timeout is
     * set to 0 so the reader can block indefinitely. loopReader then runs on this callback thread.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        try {
            ((WebSocketConnection) this.extra).checkResponse(response);
        } catch (ProtocolException e) {
            ((WebSocketConnection) this.extra).failWebSocket(e, response);
            FileUtil.closeQuietly(response);
            return;
        }
        StreamAllocation allocation = OkHttpInternal.instance.streamAllocation(call);
        allocation.noNewStreams();
        RealConnection connection = allocation.getConnection();
        SourceSinkCloseable streams = new SourceSinkCloseable(connection.source, connection.sink, allocation);
        try {
            WebSocketConnection session = (WebSocketConnection) this.extra;
            session.listener.onOpen(session, response);
            // redact() keeps credentials and path details out of the thread name.
            String name = "OkHttp WebSocket " + ((Request) this.value).url().redact();
            ((WebSocketConnection) this.extra).initStreams(name, streams);
            allocation.getConnection().socket.setSoTimeout(0);
            ((WebSocketConnection) this.extra).loopReader();
        } catch (Exception e) {
            ((WebSocketConnection) this.extra).failWebSocket(e, null);
        }
    }

    @Override
    public final void onStart() {
        ((IntCallback) this.extra).onResult(4);
    }

    @Override
    public final void onIndexChanged(int i) {
    }

    @Override
    public final void onProgress(float f, int i) {
        ((GradualColorView) this.value).setStopPosition(f, i);
    }

    @Override
    public final void onADClicked() {
        ((ObservableEmitter) this.value).onNext(26);
    }

    @Override
    public final void onADClosed() {
        ((ObservableEmitter) this.value).onNext(22);
    }

    @Override
    public final void onADExposure() {
        ((ObservableEmitter) this.value).onNext(30);
    }

    @Override
    public final void onADLeftApplication() {
        ((ObservableEmitter) this.value).onNext(25);
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ((WebSocketConnection) this.extra).failWebSocket(e, null);
    }

    @Override
    public final void onRenderSuccess() {
        ((ObservableEmitter) this.value).onNext(301);
    }

    @Override
    public final void onSuccess() {

    }

    @Override
    public final void onVideoCached() {
        ((ObservableEmitter) this.value).onNext(31);
    }
}
