package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.privetra.account.AppHelper;
import com.privetra.info.oldbasecode.InstallTimeRegistry;

/**
 * One device-profile signal for the au_tag request parameter, picked by kind:
 * 5 developer options on, 6 USB debugging on, 7 an su binary present, 8 a Zhuoyi system,
 * 9 no ready SIM card, 10 installed within two days of the build, 11 Alipay not installed,
 * 12 and 13 the privacy page scrolled slowly or fast, 14 and 15 the same for the user agreement,
 * 16 the overlay permission granted. Any failure to read a signal counts as false.
 */
public final class ContextCondition implements ConditionCheck {
    public final Context context;
    public final int kind;

    public ContextCondition(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final boolean check() {
        Context context = this.context;
        try {
            switch (kind) {
                case 5:
                    return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
                case 6:
                    return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
                case 7:
                    return BitmapUtils.isRooted();
                case 8:
                    return ListUtils.isZhuoyiSystem(context);
                case 9: {
                    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    return telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY;
                }
                case 10: {
                    // The build time is stored in epoch milliseconds; an unreadable one counts as
                    // false.
                    long buildTime = Long.parseLong(context.getString(R.string.languet));
                    long installTime = InstallTimeRegistry.getFirstInstallTime(context);
                    return installTime > 0 && installTime - buildTime < 172800000L;
                }
                case 11:
                    return !ListUtils.isPackageInstalled(context, "com.eg.android.AlipayGphone");
                case 12:
                    return scrollCount("slow_scroll_count_", "https://app.example/app/user_private") > 0;
                case 13:
                    return scrollCount("fast_scroll_count_", "https://app.example/app/user_private") > 0;
                case 14:
                    return scrollCount("slow_scroll_count_", "https://app.example/app/user_agreement") > 0;
                case 15:
                    return scrollCount("fast_scroll_count_", "https://app.example/app/user_agreement") > 0;
                case 16:
                    return AppHelper.canDrawOverlay(context);
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The count the web page stored for url, under the same key it writes.
     */
    private int scrollCount(String prefix, String url) {
        SharedPreferences prefs = (SharedPreferences) NetToolManager.getInstance(context).target;
        return prefs.getInt(prefix + NetToolManager.stripQuery(url), 0);
    }
}
