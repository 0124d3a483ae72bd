/*
 * One class serves six callback interfaces and holds a kind plus two untyped slots, target and
 * extra. Each method casts those slots to the types it needs. An instance must therefore be built
 * with objects that match the callback it is registered for, or the cast throws. Kind only
 * branches inside onText and onResult(boolean); the other methods ignore it.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privetra.colors.R;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.mine.server.CollectionListCallback;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.money.pay.CouponQueryCallback;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.upgrade.BottomDialogActivity;
import com.privetra.upgrade.Version;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.NoSubscriberEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiCallback implements MessageHandler, TextCallback, PayResultHandler, UpCompletionHandler, ResultListener, LoginSyncCallback {

    public final int kind;
    public final Object target;
    public final Object extra;

    public MultiCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only extra is used here; a message with what equal to 1 carries a height in arg1.
        LayoutHost host = (LayoutHost) extra;
        if (message.what == 1) {
            // The keyboard counts as shown when the height exceeds 200 dp in pixels; at density 2
            // that means more than 400 px.
            host.onKeyboardChanged(message.arg1 > DisplayUtils.dpToPx(200));
        }
    }

    @Override
    public final void onText(String s) {
        // Kind 2 starts a coupon lookup; every other kind treats the text as a pay error to
        // report.
        switch (this.kind) {
            default:
                PayUtil.reportPayError((TextHolder) target, (Activity) extra, s);
                break;
            case 2:
                PayActivity activity = (PayActivity) target;
                View view = (View) extra;
                Context context = view.getContext();
                PayActivityCallbacks callbacks = new PayActivityCallbacks(activity, 5);
                NoSubscriberEvent event = PayServiceHolder.instance;
                CouponQueryCallback queryCallback = new CouponQueryCallback(context, s, callbacks);
                String url = event.appBaseUrl() + "/coupon/query/" + s;
                // The coupon code is used in the URL and as the request tag; 300 is the request
                // code. The lookup result goes to CouponQueryCallback, which forwards to
                // PayActivityCallbacks built with 5.
                NetworkHelper.requestFirst(context, url, 300, s, ConfigValue.newActionConfig(context, false, queryCallback));
                break;
        }
    }

    @Override
    public final void complete(String s, ResponseInfo responseInfo, JSONObject jSONObject) {
        Context context = (Context) target;
        UploadRequestData uploadRequestData = (UploadRequestData) this.extra;
        // new Handler() binds to the calling thread's Looper, so this completion must run on a
        // thread that has one; a StartupTaskRunnable built with 8 runs half a second later.
        new Handler().postDelayed(new StartupTaskRunnable(context, 8), 500L);
        long l = responseInfo.duration;
        FileUtil.formatSize(responseInfo.sent);
        Objects.toString(jSONObject);

        if (jSONObject != null) {
            try {
                Integer.parseInt(jSONObject.getString("code"));
            } catch (JSONException | NumberFormatException e) {
                // a missing or malformed code is ignored
            }
        }

        File file = uploadRequestData.resizedFile;
        FileUtil.readableFileSize(file);
        file.getAbsolutePath();
        // Only a resized copy is deleted, so the user's original file is never removed here.
        if (uploadRequestData.wasResized) {
            FileUtil.deleteRecursively(file);
        }
    }

    /**
     * Runs the target runnable first, then refreshes pay information through the text callback in
     * extra, then may reload the color collection.
     */
    public final void checkLoginAndSync() {
        Runnable runnable = (Runnable) target;
        TextCallback textCallback = (TextCallback) this.extra;
        runnable.run();
        ProductManager.fetchPayInfo(ErrorLogger.appContext, true, textCallback, null);
        Context context = ErrorLogger.appContext;
        // The collection is loaded only when online and an account exists.
        if (AppUtils.isNetworkConnected(context) && AccountState.instance.hasAccount()) {
            List colorsCollectItems = StorageUtils.loadList(context, PublicStorageObject.StorageBusiness.ColorsCollect, CDE.class);
            colorsCollectItems.size();
            // only fetch from the server when nothing is stored locally
            if (colorsCollectItems.isEmpty()) {
                NoSubscriberEvent event = FactoryHolder.instance;
                CollectionListCallback callback = new CollectionListCallback();
                // The id in the path is the decimal form of Long.MAX_VALUE, the same value used as
                // the tag; 2221 is the request code.
                String url = event.colorsBaseUrl() + "collection/get/9223372036854775807";
                Long tag = Long.MAX_VALUE;
                NetworkHelper.requestFirst(context, url, 2221, tag, ConfigValue.newActionConfig(context, true, callback));
            }
        }
    }

    @Override
    public final void onResult(LoadingDialog loadingDialog) {
        BottomDialogActivity activity = (BottomDialogActivity) target;
        Version version = (Version) extra;
        // Download preparation runs before the installer fetches the version's URLs into
        // "upgrade.apk". Progress is reported through the loading dialog.
        UpgradeHelper.prepareDownload();
        activity.installer.tryLoad(activity, version.urls, "upgrade.apk", 0, new DialogDownloadListener(loadingDialog));
    }

    @Override
    public final void onResult(boolean z) {
        // Kind 4 picks target on true and extra on false. Every other kind treats a true result as
        // a contract payment in progress and otherwise runs the runnable in extra.
        switch (this.kind) {
            default:
                PayActivity activity = (PayActivity) target;
                Runnable runnable = (Runnable) this.extra;

                if (z) {
                    activity.findViewById(R.id.progressbar_pay).setVisibility(View.VISIBLE);
                    // The pending flag and the visible progress bar mark the payment as awaiting
                    // its result; nothing here clears them.
                    activity.contractPayPending.set(true);
                } else {
                    runnable.run();
                }

                break;
            case 4:
                Runnable onTrue = (Runnable) target;
                Runnable onFalse = (Runnable) this.extra;
                if (z) {
                    onTrue.run();
                } else {
                    onFalse.run();
                }
                break;
        }
    }
}
