/*
 * Bundles many listener and provider roles in one object whose final mode field chooses the
 * behavior of the login callbacks, the value check and the identifier lookup. Ad settings are
 * answered by calling VipAdConfig.matchesAdVendorAt with a fixed vendor index, or by asking the
 * current product from ProductManager. File helpers delete or rename, and turn any failure into an
 * unchecked throw through rethrowUnchecked, which a(Context) also uses. a(Context) reads a device
 * identifier from a content provider, a bound service or a reflective call picked by mode, and
 * returns null when none is found. Video ad, ready, error and message callbacks do nothing.
 */
package com.privetra.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.alipay.sdk.m.d.b$b;
import com.alipay.sdk.m.o0.a$a;
import com.alipay.sdk.m.o0.a$a$a;
import com.alipay.sdk.m.t0.c;
import com.privetra.account.AppHelper;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.rx.AsyncRunner;
import com.privetra.w.catloading.LoadingActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import org.repackage.com.meizu.flyme.openidsdk.OpenId;
import org.repackage.com.meizu.flyme.openidsdk.ValueData;
import org.repackage.com.vivo.identifier.IdentifierIdObserver;

public class ConfigValue implements com.alipay.sdk.m.c.b,
        UnifiedInterstitialMediaListener, MessageErrorListener, ContextProvider, Constants4, AdEvents, IUiListener {

    /**
     * Without progress, LoadingActivity is started as a new task, which is needed when context is
     * not an Activity, and is marked cancelable; with progress nothing is launched. Either way the
     * returned ActionConfig carries the flag, the context and the listener.
     */
    public static ActionConfig newActionConfig(Context context, boolean progress, MessageErrorListener listener) {
        if (!progress) {
            Intent intent = new Intent(context, LoadingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("cancelable", true);
            context.startActivity(intent);
        }
        return new ActionConfig(progress, context, listener);
    }


    /**
     * Equal non-zero offsets decide alone: both 3 gives true, both -2 gives false. Otherwise each
     * range's upper mask must share a bit with the other range's lower mask, e.g. upper 0b0110 and
     * lower 0b0010 share bit 1.
     */
    public static boolean rangesOverlap(Body h1, Body h2) {
        RangeSettings h1Range = h1.mass;
        RangeSettings h2Range = h2.mass;
        int offset1 = h1Range.offset;
        int offset2 = h2Range.offset;
        if (offset1 == offset2 && offset1 != 0) {
            return offset1 > 0;
        }
        //了解位运算原理: 同为1才是1
        return (h1Range.upper & h2Range.lower) != 0
                && (h1Range.lower & h2Range.upper) != 0;
    }


    /**
     * Mode 2 accepts a NetworkInfo and every other mode a String; null passes in all modes.
     */
    public Boolean isValidValue(Object var) {
        switch (mode) {
            case 1:
                return (var instanceof String || var == null);
            case 2:
                return (var instanceof NetworkInfo || var == null);
            case 3:
                return (var instanceof String || var == null);
            case 0:
            default:
                return (var instanceof String || var == null);
        }
    }


    @Override
    public void onComplete(Object response) {
        switch (mode) {
            case 0:
                if (response != null) {
                    response.toString();
                }
                break;
            default:
                Object holder = AppHelper.handler;
                break;
        }
    }

    /**
     * Mode 0 stays silent; any other mode shows the login-failed toast, as onError does with its
     * own message.
     */
    @Override
    public void onCancel() {
        switch (mode) {
            case 0:
                break;
            default:
                Toaster.showShortToastRes(R.string.login_failed_retry);
                break;
        }
    }

    @Override
    public void onError(UiError err) {
        switch (mode) {
            case 0:
                break;
            default:
                Toaster.showShortToastRes(R.string.login_qq_failed);
                break;
        }
    }

    /**
     * Answers with the invite code held by AppHolder.settings.
     */
    @Override
    public String getAppName() {
        return AppHolder.settings.getInviteCode();
    }

    /**
     * Only attr 2, 4 and 7 map to a string; any other value yields the empty string.
     */
    @Override
    public String getAppId(int attr) {
        String appId;
        switch (attr) {
            case 2:
                appId = "YOUR_TYPE2_APP_ID";
                break;
            case 4:
                appId = "YOUR_TYPE4_APP_ID";
                break;
            case 7:
                appId = "YOUR_TYPE7_APP_ID";
                break;
            default:
                appId = "";
                break;
        }
        return appId;
    }

    @Override
    public Context getContext() {
        return ErrorLogger.appContext;
    }


    /**
     * Each of these checks calls VipAdConfig.matchesAdVendorAt with a fixed vendor index (2, 3, 4,
     * 6 or 7) and the given position; canShowType4 always uses position 1.
     */
    @Override
    public boolean isEnabledFlag(int adPosition) {
        return VipAdConfig.matchesAdVendorAt(2, adPosition);
    }

    @Override
    public boolean isEnabled(int adPosition) {
        return VipAdConfig.matchesAdVendorAt(3, adPosition);
    }

    @Override
    public boolean canShowType4() {
        return VipAdConfig.matchesAdVendorAt(4, 1);
    }

    @Override
    public boolean isFeatureEnabled(int adPosition) {
        return VipAdConfig.matchesAdVendorAt(6, adPosition);
    }

    @Override
    public boolean isSupported(int adPosition) {
        return VipAdConfig.matchesAdVendorAt(7, adPosition);
    }

    /**
     * With no current product the limit is 10 for every position; otherwise the product decides
     * per position.
     */
    @Override
    public int getAdMaxCount(int adPosition) {
        int numberOfAds = VipAdConfig.DEFAULT_INDEX;
        ProductAndVip product = ProductManager.currentProduct;
        if (product == null) {
            numberOfAds = 10;
        } else {
            numberOfAds = product.adMaxCount(adPosition);
        }
        return numberOfAds;
    }

    /**
     * Ads are shown exactly when ProductManager reports that the paywall should not show.
     */
    @Override
    public boolean shouldShowAds() {
        return !ProductManager.shouldShowPaywall();
    }

    @Override
    public String getStringForCode(int index) {
        return BytesUtils.getColorsIdByIndex(index);
    }

    /**
     * The task is handed to AsyncRunner.runOnMainDelayed with a fixed 2000 ms delay.
     */
    @Override
    public void runLater(MultiTask task) {
        AsyncRunner.runOnMainDelayed(task, 2000);
    }


    @Override
    public void refresh() {

    }

    @Override
    public void reportCrash() {
    }

    @Override
    public void showOtherServiceFallback() {
    }


    /**
     * Set once by a constructor, to 0 by default or to the given flag; it picks the branch in
     * isValidValue, onComplete, onCancel, onError and a(Context).
     */
    public final int mode;

    public ConfigValue() {
        this.mode = 0;
    }

    /**
     * Empties a directory depth-first, deleting each child after its own contents, but leaves the
     * directory itself in place. listFiles returns null for a non-directory or an unreadable one,
     * which throws. The first failed delete stops the walk, with earlier entries already gone.
     */
    public void deleteRecursively(File fileOrDirectory) throws IOException {
        File[] contents = fileOrDirectory.listFiles();
        if (contents == null) {
            throw new IOException("not a readable directory: " + fileOrDirectory);
        }
        for (File file : contents) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete " + file);
            }
        }
    }

    /**
     * A delete that returns false still counts as success when the file no longer exists, so a
     * missing file is not an error.
     */
    public void deleteFile(File fileOrDirectory) {
        try {
            boolean x = fileOrDirectory.delete();
            if (x || !fileOrDirectory.exists()) {
                return;
            }
            throw new IOException("failed to delete " + fileOrDirectory);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The target is removed first so that renameTo does not meet an existing file. If the rename
     * then fails, the target is already gone and the IOException surfaces unchecked.
     */
    public void renameFile(File from, File to) {
        try {
            deleteFile(to);
            if (from.renameTo(to)) {
                return;
            }
            throw new IOException("failed to rename " + from + " to " + to);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // 没有异常检测的抛出可检测异常的技术
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable err) throws T {
        // T is inferred as RuntimeException at each call and the cast is erased, so the original
        // checked exception propagates unchanged. The RuntimeException return type lets callers
        // write throw, so the compiler sees the path end.
        throw (T) err;
    }

    public ConfigValue(int flag) {
        this.mode = flag;
    }


    // 按模式从各厂商的服务中读取OAID
    @Override
    public String a(Context context) {
        // Any Throwable not caught inside a branch leaves unchanged through rethrowUnchecked; a
        // null result means no branch found an identifier.
        try {
            String oaid = null;
            switch (mode) {
                case 9:
                    c.I(context);
                    // 判断是否VIVO系统
                    if (c.I_8) {
                        c.I(context);
                        if (c.I_8) {
                            // 如果已经获取oaid
                            String localOaid = c.l;
                            if (localOaid != null) {
                                oaid = localOaid;
                            } else {
                                // 获取oaid并初始化参数
                                c.l(0, null);
                                // 注册oaid变化监听
                                if (c.I_7 == null) {
                                    // Registered only while c.I_7 is null, so repeated calls keep
                                    // a single observer on the URI, which also watches descendant
                                    // URIs.
                                    c.I_7 = new IdentifierIdObserver(c.I_3, 0, 1);
                                    c.I.getContentResolver().registerContentObserver(
                                            Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                                            true, c.I_7);
                                }
                                // 注册完成后再次判断oaid是否已经被赋值
                                oaid = c.l;
                            }
                        }
                    }
                    break;
                case 7:
                    Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
                    ContentResolver contentResolver = context.getContentResolver();
                    // Only the first row is read. An empty cursor leaves oaid null, and a non-null
                    // cursor is closed either way.
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            String actualOaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
                            oaid = actualOaid;
                        }
                        cursor.close();
                    }
                    break;
                case 5:
                    b$b zte = new b$b();
                    Intent zteIntent = new Intent(ACTION_OPEN_ID);
                    zteIntent.setPackage(PACKAGE_HUAWEI);
                    // The service is found by action and package; when binding fails, nothing is
                    // unbound and null is returned.
                    boolean connected = context.bindService(zteIntent, zte, Context.BIND_AUTO_CREATE);
                    if (connected) {
                        try {
                            IBinder iBinder = zte.I();
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                // The request carries only the interface token. Transact code 1
                                // returns a string once readException has rethrown any remote
                                // exception.
                                data.writeInterfaceToken(DESCRIPTOR);

                                iBinder.transact(1, data, reply, 0);
                                reply.readException();
                                oaid = reply.readString();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (Exception e) {
                            // Any failure here returns null at once, but the finally block still
                            // unbinds the service first.
                            return null;
                        } finally {
                            context.unbindService(zte);
                        }
                    }
                    break;
                case 8:
                    b$b samsung = new b$b(null);
                    Intent samsungIntent = new Intent();
                    samsungIntent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                    connected = context.bindService(samsungIntent, samsung, Context.BIND_AUTO_CREATE);
                    if (connected) {
                        try {
                            IBinder iBinder = samsung.I();
                            int i = a$a.I;
                            com.alipay.sdk.m.o0.a deviceIdInterface;
                            if (iBinder == null) {
                                deviceIdInterface = null;
                            } else {
                                IInterface localInterface = iBinder.queryLocalInterface(
                                        "com.samsung.android.deviceidservice.IDeviceIdService");
                                // An in-process binder yields the local implementation; otherwise
                                // the binder is passed to a new a$a$a. Exceptions are swallowed,
                                // so a failed call leaves oaid null while the finally block
                                // unbinds.
                                deviceIdInterface = localInterface instanceof com.alipay.sdk.m.o0.a
                                        ? (com.alipay.sdk.m.o0.a) localInterface
                                        : new a$a$a(iBinder);
                            }
                            oaid = deviceIdInterface.a();

                        } catch (Exception e) {

                        } finally {
                            context.unbindService(samsung);
                        }
                    }
                    break;

                case 6:
                    Context appContext;
                    try {
                        // The ActivityThread.currentApplication method is looked up once and kept
                        // in ReflectHelper.currentApplicationMethod; a reflection failure leaves
                        // appContext null and skips this branch.
                        if (ReflectHelper.currentApplicationMethod == null) {
                            ReflectHelper.currentApplicationMethod =
                                    Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                            ReflectHelper.currentApplicationMethod.setAccessible(true);
                        }
                        appContext = (Context) ReflectHelper.currentApplicationMethod.invoke(null);
                    } catch (Exception e) {
                        e.toString();
                        appContext = null;
                    }
                    if (appContext != null &&
                            com.alipay.sdk.m.m0.f.I().Il(appContext, false)) {
                        com.alipay.sdk.m.m0.f local = com.alipay.sdk.m.m0.f.I();
                        Context appFlyme = context.getApplicationContext();
                        OpenId localId = local.l;
                        if (localId != null) {
                            // When localId.I() is true, its stored value is used without a query;
                            // otherwise the provider is queried with localId.l as the only
                            // selection argument.
                            if (localId.I()) {
                                oaid = localId.I_2;
                            } else if (local.Il(appFlyme, true)) {
                                Cursor flymeCursor = null;
                                try {
                                    flymeCursor = appFlyme.getContentResolver().query(
                                            Uri.parse("content://com.meizu.flyme.openidsdk/"),
                                            null, null, new String[]{localId.l}, null);
                                    if (flymeCursor != null) {
                                        ValueData data = com.alipay.sdk.m.m0.f.l(flymeCursor);
                                        oaid = data.I_2;
                                        // The queried values are copied back into localId as well
                                        // as returned.
                                        localId.I_2 = data.I_2;
                                        localId.I = data.I_3;
                                        // A data.l other than 1000 calls local.lI, then calls Il
                                        // with true when Il with false returns false.
                                        if (data.l != 1000) {
                                            local.lI(appFlyme);
                                            if (!local.Il(appFlyme, false)) {
                                                local.Il(appFlyme, true);
                                            }
                                        }
                                    } else if (local.Il(appFlyme, false)) {
                                        local.Il(appFlyme, true);
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                } finally {
                                    if (flymeCursor != null) {
                                        flymeCursor.close();
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    // This path needs b.I and b.I_2 set, plus a cached method in b.I_3 that is
                    // invoked on b.I_2 with the context; a null result or an exception leaves oaid
                    // null.
                    boolean supportedOaid = com.alipay.sdk.m.n0.b.I != null && com.alipay.sdk.m.n0.b.I_2 != null;
                    if (supportedOaid) {
                        Object provider = com.alipay.sdk.m.n0.b.I_2;
                        if (provider != null) {
                            Method getOAID = com.alipay.sdk.m.n0.b.I_3;
                            if (getOAID != null) {
                                try {
                                    Object result = getOAID.invoke(provider, context);
                                    if (result != null) {
                                        oaid = (String) result;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
            }
            return oaid;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Used by the bound-service branch: the action and package locate the service, and DESCRIPTOR
     * is written as the interface token.
     */
    private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    private static final String PACKAGE_HUAWEI = "com.huawei.hwid";
    private static final String ACTION_OPEN_ID = "com.uodis.opendevice.OPENIDS_SERVICE";

    /**
     * The video ad, ready, error and message callbacks from here on ignore their events.
     */
    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady(long l) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError(AdError adError) {
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPageClose() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onMessage(String s) {
    }

}
