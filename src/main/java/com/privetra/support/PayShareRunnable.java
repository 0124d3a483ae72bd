/*
 * Runnable whose kind picks one of two follow-ups. Kind 0 logs a finished payment query,
 * broadcasts it in-process with the parameter as an extra, then runs onDone, which must be
 * non-null there. Any other kind builds a share text and opens the system share sheet, running
 * onDone afterwards only if one was given.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PayShareRunnable implements Runnable {
    public final int kind;
    public final String payParam;
    public final Activity activity;
    public final Runnable onDone;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Holder.instance.writeLine("pay query finish:" + this.payParam);
                // Receivers registered with LocalBroadcastManager for this action read the
                // parameter from the pay_param extra.
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("pay_finish_action").putExtra("pay_param", this.payParam));
                this.onDone.run();
                return;
            default:
                String sb;
                // The invite part is formatted only for a non-empty parameter and then put into
                // the share text. An empty parameter leaves that slot as an empty string.
                String format = TextUtils.isEmpty(this.payParam) ? "" : String.format(this.activity.getString(R.string.share_param), new Object[]{this.payParam});
                String string = this.activity.getString(R.string.share_text);
                Object[] objArr = new Object[1];
                objArr[0] = format;
                format = String.format(string, objArr);
                StringBuilder stringBuilder = new StringBuilder("《");
                // The text reads as the app label in corner brackets, a blank line, the share
                // text, a space and a store link. The label comes from the label resource when one
                // is set, otherwise from the non-localized label.
                ApplicationInfo applicationInfo = this.activity.getApplicationInfo();
                stringBuilder.append(applicationInfo.labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : this.activity.getString(applicationInfo.labelRes));
                stringBuilder.append("》\n\n");
                stringBuilder.append(format);
                stringBuilder.append(" ");
                // Store link matching the installed app
                String packageName = this.activity.getPackageName();
                // Each known package gets its own fixed store link. Any other package gets a link
                // built from a base address plus its package name.
                if ("com.sample.stamp.cn".equals(packageName)) {
                    sb = "https://app.cdo.oppomobile.com/home/detail?app_id=OPPO_APP_ID_1";
                } else if ("com.sample.stamp.diy".equals(packageName)) {
                    sb = "https://app.cdo.oppomobile.com/home/detail?app_id=OPPO_APP_ID_2";
                } else if ("com.sample.fui".equals(packageName)) {
                    sb = "https://appgallery.huawei.com/app/HUAWEI_APP_ID_1";
                } else if ("com.sample.colors".equals(packageName)) {
                    sb = "https://appgallery.huawei.com/app/HUAWEI_APP_ID_2";
                } else if ("com.sample.stamp".equals(packageName)) {
                    sb = "https://appgallery.huawei.com/app/HUAWEI_APP_ID_3";
                } else if ("com.sample.stamp.dic".equals(packageName)) {
                    sb = "https://appgallery.huawei.com/app/HUAWEI_APP_ID_4";
                } else if ("com.sample.calculator".equals(packageName)) {
                    sb = "https://appgallery.huawei.com/app/HUAWEI_APP_ID_5";
                } else {
                    sb = "com.sample.qinput".equals(packageName) ? "https://appgallery.huawei.com/app/HUAWEI_APP_ID_6" : StringUtil.mixString("https://sj.qq.com/appdetail/", packageName);
                }
                stringBuilder.append(sb);
                sb = stringBuilder.toString();
                // The text goes out as a plain-text send intent. With a non-empty title it is
                // wrapped in a chooser; otherwise it is started directly.
                String string2 = this.activity.getString(R.string.share_title);
                if (!TextUtils.isEmpty(sb)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", sb);
                    intent.setType("text/plain");
                    if (TextUtils.isEmpty(string2)) {
                        this.activity.startActivity(intent);
                    } else {
                        this.activity.startActivity(Intent.createChooser(intent, string2));
                    }
                }
                // onDone runs once the share activity has been started, not when sharing
                // completes.
                if (this.onDone != null) {
                    this.onDone.run();
                    return;
                }
                return;
        }
    }

    public PayShareRunnable(String str, Activity activity, Runnable runnable, int i) {
        this.kind = i;
        this.payParam = str;
        this.activity = activity;
        this.onDone = runnable;
    }
}
