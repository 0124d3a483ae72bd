/*
 * Sets up the application process and holds the static entry points for later startup work.
 * attachBaseContext stores the singleton and builds AppHelper.eventBus. onCreate then publishes
 * the app and its preference stores into many static holders, reads the process name from /proc,
 * and in the main process alone registers activity tracking, installs the crash handler, schedules
 * delayed work and records the first launch time of each version code. initApp and initThirdParty
 * are static and take a context; initThirdParty does nothing unless ProductManager.hasAuditTag()
 * is true.
 */
package com.privetra.colors;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.privetra.account.AppHelper;
import com.privetra.account.GlobalUser;
import com.privetra.account.GlobalUserConfig;
import com.privetra.account.Sp;
import com.privetra.account.entity.SocialBaseListItem;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.info.InfoSp;
import com.privetra.info.SpRecorder;
import com.privetra.info.oldbasecode.InstallTimeRegistry;
import com.privetra.money.BaseApplication;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.AccountHandler;
import com.privetra.support.ActivityHolder;
import com.privetra.support.ActivityTracker;
import com.privetra.support.Constants3;
import com.privetra.support.AnalyticsGate;
import com.privetra.support.ActivityUtil;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppContext;
import com.privetra.support.AppBridge;
import com.privetra.support.AppContextHolder;
import com.privetra.support.AppHolder;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.ColorFavorites;
import com.privetra.support.ConfigValue;
import com.privetra.support.CrashHandler;
import com.privetra.support.CrashReporter;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventCallback;
import com.privetra.support.ColorCollection;
import com.privetra.support.BitmapSaver;
import com.privetra.support.ServiceRegistry;
import com.privetra.support.StartupTask;
import com.privetra.support.StartupTaskRunnable;
import com.privetra.support.SystemProps;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.UserProvider;
import com.privetra.support.VersionChecker;
import com.privetra.rx.AsyncRunner;
import com.privetra.track.umeng.UParam;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.NoSubscriberEvent;

public class ColorsApplication extends BaseApplication {

    /**
     * Set in attachBaseContext, which runs before onCreate, so it is already available during
     * onCreate.
     */
    public static ColorsApplication instance;

    @Override public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        instance = this;
        AppHelper.eventBus = new NoSubscriberEvent(this, base, 7);
    }

    @Override public final void onCreate() {
        super.onCreate();
        // Queued before the static holders below are assigned, so this task may start before they
        // are set.
        AsyncRunner.runInBackground(new TaskDispatcher(3, this));
        ErrorLogger.init(this);
        SystemProps.appContext = this;
        AppContextHolder.context = this;
        // These holders are filled in every process, before the main-process check, so secondary
        // processes get them too.
        GlobalUser.callbackDispatcher = new CallbackDispatcher(21, this);
        CrashReporter.context = this;
        AppBridge bridge = new AppBridge((Object) this);
        AppContext.appContext = this;
        VersionChecker.bridge = bridge;
        ErrorLogger.accountSp = new Sp((Object) this);
        // One SpRecorder instance is shared by CrashReporter.recorder and BitmapSaver.payTask.
        SpRecorder recorder = new SpRecorder(2);
        CrashReporter.recorder = recorder;
        AppHolder.application = this;
        BitmapSaver.payTask = recorder;
        VersionChecker.adSp = new com.privetra.ad.Sp((Object) this);
        com.privetra.common.prefs.Sp commonSp = new com.privetra.common.prefs.Sp(this);
        AppHelper.handler = new AccountHandler();
        SystemProps.spStore = commonSp;
        GlobalUserConfig.provider = new UserProvider(2, this);

        String packageName = getPackageName();
        // Name of the current process, read from /proc
        String processName = null;
        BufferedReader reader = null;
        try {
            // cmdline holds the process name padded with NUL bytes, and trim() strips them because
            // it removes every char up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            String line = reader.readLine();
            processName = !TextUtils.isEmpty(line) ? line.trim() : line;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Only the main process runs the rest
        if (Objects.equals(packageName, processName)) {
            ActivityHolder.INSTANCE.application = this;
            registerActivityLifecycleCallbacks(new ActivityTracker(0));
            CrashHandler crashHandler = CrashReporter.crashHandler;
            // The enabled flag stops a second install, which would store crashHandler as its own
            // defaultHandler.
            if (!crashHandler.enabled) {
                crashHandler.enabled = true;
                crashHandler.context = this;
                crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            }
            PurBundle bundle = ErrorLogger.purBundle;
            // Startup task 2 runs in the background 1.5 s after onCreate.
            AsyncRunner.runInBackgroundDelayed(new StartupTaskRunnable(this, 2), 1500L);
            Map map = InfoSp.loadVersionInstallTimes(this);
            // Records the first launch time for each version code; later launches of the same
            // version leave it unchanged.
            if ((Double) map.get(String.valueOf(ActivityUtil.getVersionCode(this))) == null) {
                // Kept as a double so that it matches the Double cast used when the map is read.
                double installTime = System.currentTimeMillis();
                map.put(String.valueOf(ActivityUtil.getVersionCode(this)), installTime);
                ((SharedPreferences) InfoSp.getInstance(this).store).edit()
                        .putString("version_install_times", new Gson().toJson(map)).apply();
            }
            SystemProps.infoStore = new InfoSp(this, 0);
        }
    }

    @Override public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Display metrics are reloaded on every configuration change, such as a rotation.
        DisplayUtils.init(this);
    }

    /**
     * Runs the startup work that needs a context.
     */
    public static void initApp(Context context) {
        Thread.currentThread();
        long now = System.currentTimeMillis();
        ArrayList favorites = ColorFavorites.favorites;
        // The finally block sets loaded even when recordInstallTime throws, so it is true after
        // the first call whatever happens.
        synchronized (ColorFavorites.class) {
            try {
                InstallTimeRegistry.recordInstallTime(context, now);
            } catch (Exception ignored) {
            } finally {
                ColorFavorites.loaded = true;
            }
        }
        SystemProps.serviceBridge = new ConfigValue(15);

        // Constants3.helper is initialised unless the channel is Vivo and AppHelper.canDrawOverlay
        // returns true, so a Vivo build without that permission still initialises it.
        if (!"Vivo".equals(ColorsAppUtil.getChannel()) || !AppHelper.canDrawOverlay(context)) {
            Constants3.helper.init(context);
        }

        ArrayList colorHistory = ColorCollection.colorHistory;
        AsyncRunner.runInBackground(new StartupTask(4));
        AsyncRunner.executeAsync(new EventCallback(context, 0),
                new EventCallback(context, 1), null);
    }

    /**
     * Initializes analytics and crash reporting when allowed.
     */
    public static void initThirdParty(Context context) {
        // When the tag is missing, analytics, the delayed task and crash reporting are all
        // skipped.
        if (!ProductManager.hasAuditTag()) {
            return;
        }

        UParam param = new UParam(0);
        param.ch = ColorsAppUtil.getChannel();

        // All three values come from SystemProps.decryptAes, and only uk and ps, together with ch,
        // are passed to UMConfigure below.
        param.tid = SystemProps.decryptAes("7Sj7rws3D0wEKRDrEJaESbNya1CUdqmEt0QbJp3ivH3PcoeoDtIW8MRduem4vgHM");
        param.uk = SystemProps.decryptAes("wAT800IVGhyZ7/GS9xNYtiyd+vq13WF3VuOh0kGkWsM=");
        param.ps = SystemProps.decryptAes("/2Ixup5LqMxsT6OC0QoKQvH5W3CgfjRB6ZzFT7HNQFXPcoeoDtIW8MRduem4vgHM");
        Objects.toString(param);
        // preInit runs before init with the same key and channel, and AnalyticsHelper.enabled is
        // set only after both have been called.
        if (!AnalyticsGate.isBlocked(context)) {
            UMConfigure.preInit(context, param.uk, param.ch);
            UMConfigure.init(context, param.uk, param.ch, 1, param.ps);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            AnalyticsHelper.enabled = true;
        }

        // Startup task 1 runs on the main thread 3 s later, whether or not analytics were enabled.
        AsyncRunner.runOnMainDelayed(new StartupTaskRunnable(context, 1), 3000L);

        CrashReport.UserStrategy strategy;
        SocialBaseListItem user = ((AppHelper) ServiceRegistry.INSTANCE.backend).getUser();
        // With no user the id becomes "-1", and String.valueOf of a long is never empty, so
        // setUserId below always runs.
        String userId = String.valueOf(user == null ? -1L : user.getId());
        String buglyKey = SystemProps.decryptAes("7oVatAef93EXk1XxwSvDqA==");
        String channel = ColorsAppUtil.getChannel();

        // Name of the current process, read from /proc
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            String line = reader.readLine();
            processName = !TextUtils.isEmpty(line) ? line.trim() : line;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        strategy = new CrashReport.UserStrategy(context);
        // Crash reports are held back for 20 000 ms after startup.
        strategy.setAppReportDelay(20_000L);
        if (!TextUtils.isEmpty(channel)) {
            strategy.setAppChannel(channel);
        }

        if (!TextUtils.isEmpty(userId)) {
            CrashReport.setUserId(userId);
        }

        // The device model is filled with the manufacturer name.
        strategy.setDeviceModel(Build.MANUFACTURER);
        // Uploads are on in the main process and also when the name could not be read, while a
        // name like "pkg:remote" gives false.
        strategy.setUploadProcess(processName == null || processName.equals(context.getPackageName()));
        CrashReport.initCrashReport(context, buglyKey, false, strategy);
    }
}
