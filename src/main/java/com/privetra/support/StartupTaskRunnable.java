/*
 * Runs one of several startup and navigation tasks against a Context, chosen by the action number.
 * Action 2 prepares the colour libraries: for each bundled archive whose version flag is still
 * below 1 it asks ErrorLogger to extract it, passing a new instance with action 5, 3 or 4 that
 * sets that flag to 1 so later starts skip the archive. It then rebuilds ErrorLogger.colorGroupMap
 * from the comul directory. Other actions initialise third-party code, add the device id to the
 * shared parameters, open settings or payment, or broadcast finish_loading.
 */
package com.privetra.support;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.setting.SettingActivity;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class StartupTaskRunnable implements Runnable {
    public final int action;
    public final Context context;

    @Override
    public final void run() {
        int i = action;
        Context context = this.context;

        switch (i) {
            case 0: {
                ColorsApplication.initThirdParty(context);
                return;
            }
            case 1: {
                ColorsApplication application = ColorsApplication.instance;
                NoSubscriberEvent event = NoSubscriberHolder.noSubscriberEvent;
                String deviceId = DeviceConfig.getOaid(context);
                event.getClass();
                // The zero check runs on the dash-free id, but the value stored under oaid keeps
                // its dashes.
                String strippedDeviceId = deviceId.replaceAll("-", "");
                if (!ListUtils.isAllZeros(strippedDeviceId)) {
                    ((LinkedHashMap) event.value).put("oaid", deviceId);
                }
                return;
            }
            case 2: {
                PurBundle bundle = ErrorLogger.purBundle;
                // A flag of 1 or more means the archive's completion task already ran; 0, the
                // default, triggers extraction.
                boolean p1 = ColorPrefs.getInstance(context).prefs.getInt("color_version_mul", 0) >= 1;
                if (!p1) {
                    // comul pairs with action 5, pantong with 3 and ral with 4; each of those
                    // runnables sets only its own flag.
                    ErrorLogger.extractAndRun(context, "c/m/comul.zip", ErrorLogger.getColorDir(context), new StartupTaskRunnable(context, 5));
                }
                boolean p2 = ColorPrefs.getInstance(context).prefs.getInt("color_version_pantong", 0) >= 1;
                if (!p2) {
                    ErrorLogger.extractAndRun(context, "c/p/pantong.zip", ErrorLogger.getColorDir(context), new StartupTaskRunnable(context, 3));
                }
                boolean p3 = ColorPrefs.getInstance(context).prefs.getInt("color_version_ral", 0) >= 1;
                if (!p3) {
                    ErrorLogger.extractAndRun(context, "c/p/ral.zip", ErrorLogger.getColorDir(context), new StartupTaskRunnable(context, 4));
                }
                String mulPath = "comul";
                File mulDir = new File(ErrorLogger.getColorDir(context), mulPath);
                // listFiles gives null when the directory is absent, and map stays null for an
                // empty listing, so readers of colorGroupMap must handle null.
                File[] groupDirs = mulDir.listFiles();
                HashMap map;
                if (ListUtils.isEmptyArray(groupDirs)) {
                    map = null;
                } else {
                    // Group name -> list of (file name, colors) read from the group's .txt files
                    map = new HashMap<>();
                    // Null entries and groups with no files are left out of the map; a group
                    // holding only non-.txt files maps to an empty list.
                    for (File groupDir : groupDirs) {
                        if (groupDir != null) {
                            File[] colorFiles = groupDir.listFiles();
                            if (!ListUtils.isEmptyArray(colorFiles)) {
                                // Sorting first makes each group's list follow FileSortComparator
                                // rather than the file system's listing order.
                                Arrays.sort(colorFiles, FileSortComparator.INSTANCE);
                                ArrayList list = new ArrayList<>();
                                for (File colorFile : colorFiles) {
                                    if (colorFile != null && colorFile.getName().endsWith(".txt")) {
                                        ArrayList colors = BytesUtils.parseColorGroups(FileUtil.readFileText(colorFile));
                                        list.add(new Pair(colorFile.getName(), colors));
                                    }
                                }
                                map.put(groupDir.getName(), list);
                            }
                        }
                    }
                }
                // Replaces the previous map outright, even with null.
                ErrorLogger.colorGroupMap = map;
                return;
            }
            case 3: {
                ColorPrefs.getInstance(context).prefs.edit().putInt("color_version_pantong", 1).apply();
                return;
            }
            case 4: {
                ColorPrefs.getInstance(context).prefs.edit().putInt("color_version_ral", 1).apply();
                return;
            }
            case 5: {
                ColorPrefs.getInstance(context).prefs.edit().putInt("color_version_mul", 1).apply();
                return;
            }
            case 6: {
                Intent intent = new Intent(context, SettingActivity.class);
                intent.putExtra("key_auto_login", true);
                // Needed because context may not be an Activity, and starting an activity from
                // another kind of context without a new task fails.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            case 7: {
                PayActivity.start(context);
                return;
            }
            // Any action outside 0 to 7 sends finish_loading through LocalBroadcastManager, which
            // reaches only receivers registered with it in this process.
            default: {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish_loading"));
                return;
            }
        }
    }

    public StartupTaskRunnable(Context context2, int i) {
        action = i;
        context = context2;
    }
}
