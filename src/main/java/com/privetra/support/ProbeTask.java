package com.privetra.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Message;
import android.text.TextUtils;

import com.privetra.ad.ShowRet;
import com.privetra.colors.ColorPrefs;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.net.NetworkInterface;
import java.util.Collections;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * One class that backs several small callbacks; kind decides what each call does.
 * As ad sources, kinds 5, 8 and 11 report an ad that is not ready, and kinds 6, 9, 12, 16, 17
 * and 18 (debug builds) report that no ad was loaded. As checks, kind 22 tells whether the
 * colour-book music is switched on, and kinds 24 to 29 are device signals for the au_tag score:
 * 24 installed for more than seven days, 25 a debugger attached, 26 an HTTP proxy set, 27 a VPN
 * interface up, 28 WeChat not installed, 29 QQ not installed. A signal that cannot be read counts
 * as false.
 */
public final class ProbeTask implements ConditionCheck, MessageHandler, ObservableOnSubscribe, IntCallback,
        DownloadConfirmListener {
    public static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    public final int kind;

    public ProbeTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 5:
            case 8:
            case 11:
                emitter.onNext(ShowRet.UN_Ready);
                break;
            default:
                emitter.onNext(ShowRet.UnLoad);
                break;
        }
        emitter.onComplete();
    }

    @Override
    public final boolean check() {
        Context context = ErrorLogger.appContext;
        try {
            switch (kind) {
                case 22:
                    // The music preference defaults to on.
                    return ColorPrefs.getInstance(context).prefs.getBoolean("with_purcolor_bgm", true);
                case 24: {
                    long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                    return System.currentTimeMillis() - installed > WEEK_MS;
                }
                case 25:
                    return Debug.isDebuggerConnected();
                case 26:
                    return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
                case 27:
                    for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        String name = face.getName();
                        if (face.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                            return true;
                        }
                    }
                    return false;
                case 28:
                    return !ListUtils.isPackageInstalled(context, "com.tencent.mm");
                case 29:
                    return !ListUtils.isPackageInstalled(context, "com.tencent.mobileqq");
                default:
                    return false;
            }
        } catch (PackageManager.NameNotFoundException | java.net.SocketException | RuntimeException e) {
            return false;
        }
    }

    /**
     * The screens only post runnables on their handler, which runs them itself; a plain message
     * carries nothing to do.
     */
    @Override
    public final void handleMessage(Message message) {
    }

    /**
     * The colour grid copies the picked colour itself right after this report, so nothing more
     * is left to do with it.
     */
    @Override
    public final void onResult(int value) {
    }
}
