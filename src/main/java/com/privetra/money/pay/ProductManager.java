/*
 * Holds the app's payment state: the current product-and-VIP record in currentProduct and the
 * splash config, both static and shared by every caller. The record is loaded from storage when
 * the class initializes, then replaced and persisted again by saveProduct after a product fetch or
 * payment succeeds. VIP checks, paywall decisions and per-feature trial limits all read it. Trial
 * counts live in a separate stored object that useTrialQuota loads, updates and writes back on
 * each call. Network helpers request the product data and the remaining count.
 */
package com.privetra.money.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetra.account.AppHelper;
import com.privetra.ad.Sp;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.ProductAndVipResultType;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.money.account.TrivialParams;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.money.pay.entity.T;
import com.privetra.money.pay.entity.account.ColorsVip;
import com.privetra.money.pay.entity.accountless.ColorsProducts;
import com.privetra.net.result.Result;
import com.privetra.support.ApiHolder;
import com.privetra.support.AppUtils;
import com.privetra.support.BytesUtils;
import com.privetra.support.ChannelPolicy;
import com.privetra.support.Constants;
import com.privetra.support.ErrorCallback;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.AdCallbackEmitter;
import com.privetra.support.Holder;
import com.privetra.support.NetworkHelper;
import com.privetra.support.ConfigValue;
import com.privetra.support.PayPrefs;
import com.privetra.support.SystemProps;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.TextCallback;
import com.privetra.support.TimeUtils;
import com.privetra.support.TraceLogger;
import com.privetra.rx.AsyncRunner;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class ProductManager {

    public static ConfigValue splashConfig;
    public static ProductAndVip currentProduct;

    static {
        // Runs once on class load; any failure, including a stored object of another type, leaves
        // currentProduct null.
        try {
            Context context = ErrorLogger.appContext;
            Gson gson = StorageUtils.gson;
            PublicStorageObject.StorageBusiness business = PublicStorageObject.StorageBusiness.Product;
            Object stored = StorageUtils.loadObject(context, business.getFolderName(context), business.getRoot(),
                    business.getFileName());
            StorageUtils.clean(context, business);
            currentProduct = (ProductAndVip) stored;
        } catch (Exception e) {
        }
    }

    /**
     * Only a reply that parses, has code 0 and finds an existing VIP record changes the left
     * count; every other reply is ignored.
     */
    public static void updateLeftCount(String ret) {
        Result lr = (Result) EventBuilder.gson.fromJson(ret, new TypeToken<Result<Long>>() {}.getType());
        if (lr != null) {
            if (lr.getCode() != 0) {
                return;
            }

            ColorsVip vip = getColorsVip();
            if (vip != null) {
                vip.setLeftCount((Long) lr.getData());
            }
        }

    }

    /**
     * Loads the stored trial counts, using a fresh object when nothing can be read, then increases
     * or just reads the count for the feature. Time is the product's server time when a product
     * exists, otherwise the device clock. The counts are saved back even on a pure read, and a
     * TaskDispatcher built with 23 and the parameters is posted to the main thread with no delay.
     */
    public static int useTrialQuota(int feature, boolean increase) {
        T trial;
        T data = null;

        try {
            Context context = ErrorLogger.appContext;
            Gson gson = StorageUtils.gson;
            PublicStorageObject.StorageBusiness business = PublicStorageObject.StorageBusiness.Trial;
            Object stored = StorageUtils.loadObject(context, business.getFolderName(context), business.getRoot(),
                    business.getFileName());
            StorageUtils.clean(context, business);
            data = (T) stored;
        } catch (Throwable e) {
        }

        if (data == null) {
            trial = new T();
        } else {
            trial = data;
        }

        long now = currentProduct == null ? System.currentTimeMillis() : currentProduct.getServerTime();
        int count = increase ? trial.increase(now, feature) : trial.get(now, feature);

        Gson gson = StorageUtils.gson;
        StorageUtils.saveObject(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.Trial, trial);
        TrivialParams params = new TrivialParams(feature, increase, trial);
        AsyncRunner.runOnMainDelayed(new TaskDispatcher(23, params), 0L);
        return count;
    }

    /**
     * A VIP passes without touching the trial counter; everyone else goes through checkTrialLimit.
     */
    public static boolean canUseFeature(int feature, boolean checkThenincrease) {
        if (isVipActive()) {
            return true;
        }
        return checkTrialLimit(feature, checkThenincrease);
    }

    /**
     * Returns null when there is no product, no products object, no feature map or no entry for
     * the feature; checkTrialLimit treats null as unlimited.
     */
    public static Integer getFeatureLimit(int feature) {
        Map<Integer, Integer> featureUsage = null;
        if (currentProduct != null) {
            ColorsProducts products = currentProduct.getColorsProducts();
            if (products != null) {
                featureUsage = products.getFeature();
            }
        }

        return featureUsage == null ? null : featureUsage.get(feature);
    }

    /**
     * The channel is read only when SystemProps.spStore is set; otherwise it stays null and the
     * free-channel test fails.
     */
    public static boolean isVipActive() {
        String channel = null;
        if (SystemProps.spStore != null) {
            channel = ColorsAppUtil.getChannel();
        }
        // Stamp or auspicious builds on these vendor channels count as VIP when the channel policy allows it.
        boolean freeChannel = (AppHelper.isStampApp() ||
                "com.privetra.auspicious".equals(ErrorLogger.appContext.getPackageName())) &&
                ("Vivo".equals(channel) ||
                        "Xiaomi".equals(channel) ||
                        "Huawei".equals(channel))
                && ChannelPolicy.allows(ErrorLogger.appContext);

        if (freeChannel) {
            return true;
        } else {
            ColorsVip vip = getColorsVip();
            // Without a free channel the answer is the VIP record's validity, and false when no
            // record exists.
            return vip != null ? vip.isValid() : false;
        }
    }

    /**
     * The reply must parse to a result, since its code is read at once. Codes claimed by
     * handleErrorCode return unsaved; otherwise a code 0 result becomes the current product.
     */
    public static Result fetchProductResult(String ret) {
        Holder.instance.writeLine("fetchsuccess:" + ret);
        Result result = (Result) EventBuilder.gson.fromJson(ret, (new ProductAndVipResultType()).getType());
        if (BytesUtils.handleErrorCode(result.getCode())) {
            return result;
        }
        if (result.getCode() == 0) {
            ProductManager.saveProduct((ProductAndVip) result.getData(), false);
        }
        return result;
    }

    /**
     * True only when the product's app tags contain the value 1; no product or no tag list gives
     * false.
     */
    public static boolean hasAuditTag() {
        if (currentProduct == null) {
            return false;
        }
        List<Long> apptags = currentProduct.getApptags();
        return apptags != null && apptags.contains(1L);
    }

    /**
     * In account mode the limit is fixed at 3, so a returned count of 0, 1 or 2 passes and 3 is
     * refused. Otherwise the product's per-feature limit applies: with a limit of 5, a returned
     * count of 5 refuses. A feature without a limit is allowed without counting.
     */
    public static boolean checkTrialLimit(int feature, boolean increase) {
        if (AppHelper.isAccountMode()) {
            return useTrialQuota(feature, increase) < 3;
        }
        Integer limit = getFeatureLimit(feature);
        if (limit == null) {
            return true;
        }
        return useTrialQuota(feature, increase) < limit;
    }

    public static ColorsVip getColorsVip() {
        ProductAndVip product = currentProduct;
        if (product == null) {
            return null;
        }
        return product.getColorsVip();
    }

    /**
     * The splash show type is stored only while a splash config exists. The previous VIP's left
     * count is copied into the new record before it replaces currentProduct, so a separately
     * fetched left count survives a product refresh. The audit flag is then written from the new
     * product. The stored copy is overwritten with the product, or with null when clear is true. A
     * null product also empties the in-memory record.
     */
    public static void saveProduct(ProductAndVip product, boolean clear) {
        ConfigValue host = splashConfig;
        if (host != null && product != null) {
            int splashShowType = product.splashShowType;
            ((SharedPreferences) Sp.getInstance(ErrorLogger.appContext).target).edit()
                    .putInt("splash_show_type", splashShowType).apply();
        }
        ProductAndVip previous = currentProduct;
        if (previous != null && product != null) {
            ColorsVip previousVip = previous.getColorsVip();
            if (previousVip != null) {
                ColorsVip newVip = product.getColorsVip();
                if (newVip != null) {
                    // The left count is kept from the previous state.
                    newVip.setLeftCount(previousVip.getLeftCount());
                }
            }
        }
        currentProduct = product;
        Context context = ErrorLogger.appContext;
        boolean auditFinish = hasAuditTag();
        com.privetra.common.prefs.Sp.getInstance(context).prefs.edit()
                .putBoolean("audit_finish", auditFinish).apply();
        if (clear) {
            Gson gson = StorageUtils.gson;
            StorageUtils.saveObject(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.Product, null);
        } else {
            Gson gson = StorageUtils.gson;
            StorageUtils.saveObject(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.Product, product);
        }
    }

    /**
     * Fails with "No net" when offline. Unless forced, it refuses to fetch again within
     * an hour of "last_fetch_pay_time", which this method only reads. A negative elapsed
     * time after a clock change also counts as too soon. The error text carries the elapsed
     * milliseconds.
     */
    public static void fetchPayInfo(Context context, boolean force, TextCallback callback,
                                    ErrorCallback errorCallback) {
        if (!AppUtils.isNetworkConnected(context)) {
            if (errorCallback != null) {
                errorCallback.onError(new Throwable("No net"));
            }
            return;
        }
        long lastFetchTime = PayPrefs.get(context).prefs.getLong("last_fetch_pay_time", 0L);
        long now = System.currentTimeMillis();
        if (!force) {
            long elapsed = now - lastFetchTime;
            if (elapsed < TimeUtils.HOUR_MS) {
                if (errorCallback != null) {
                    errorCallback.onError(new Throwable(String.format("Just check in: %s", Long.valueOf(elapsed))));
                }
                return;
            }
        }
        NoSubscriberEvent event = ApiHolder.event;
        // now, taken before the request, is handed to the callback together with both caller
        // callbacks.
        AdCallbackEmitter fetchCallback = new AdCallbackEmitter(context, now, callback, errorCallback);
        String url = event.appBaseUrl() + "product";
        Boolean post = Boolean.TRUE;
        NetworkHelper.requestFirst(context, url, 2222, post, ConfigValue.newActionConfig(context, true, fetchCallback));
    }

    /**
     * Requests the remaining count from vip/lc/get with the number 2710; the runnable goes into
     * the reply handler and is not run here.
     */
    public static void requestLeftCount(Runnable runnable) {
        NoSubscriberEvent event = ApiHolder.event;
        Context context = ErrorLogger.appContext;
        com.privetra.account.Sp leftCountCallback = new com.privetra.account.Sp(runnable);
        String url = event.appBaseUrl() + "vip/lc/get";
        Boolean post = Boolean.TRUE;
        NetworkHelper.requestFirst(context, url, 2710, post, ConfigValue.newActionConfig(context, true, leftCountCallback));
    }

    /**
     * Does nothing without a product. Otherwise it drops the VIP record from the in-memory
     * product, logs the time and the calling frames, and then clears only the stored copy through
     * saveProduct with clear true.
     */
    public static void clearColorsVip() {
        ProductAndVip product = currentProduct;
        if (product == null) {
            return;
        }
        product.setColorsVip(null);
        TraceLogger logger = Holder.instance;
        logger.writeLine(TimeUtils.currentTimestampString());
        // Log the calling frames, leaving out the logger itself and the platform classes.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        String simpleName = Constants.class.getSimpleName();
        StringBuilder builder = new StringBuilder(10);
        // Frames from classes ending in the Constants simple name, or starting with java, android
        // or com.android, are skipped. A kept frame is cut to method and location: in
        // "com.a.B.run(B.java:10)" the last dot lies in "B.java" and the dot before it precedes
        // "run", so "run(B.java:10)" is appended.
        for (StackTraceElement element : stackTrace) {
            if (element != null) {
                String className = element.getClassName();
                if (className != null && !className.endsWith(simpleName) && !className.startsWith("java")
                        && !className.startsWith("android") && !className.startsWith("com.android")) {
                    String frame = element.toString();
                    int lastDot = frame.lastIndexOf(".");
                    if (lastDot >= 0 && lastDot < frame.length() - 1) {
                        int classDot = frame.substring(0, lastDot).lastIndexOf(".");
                        if (classDot >= 0 && classDot < frame.length() - 1) {
                            classDot++;
                            builder.append(frame.substring(classDot));
                            builder.append('\n');
                        }
                    }
                }
            }
        }
        // Drops the trailing newline; with nothing collected, an empty line is written.
        logger.writeLine(builder.length() > 1 ? builder.substring(0, builder.length() - 1) : "");
        saveProduct(currentProduct, true);
    }

    /**
     * False in account mode or for an active VIP, and tryUseFeature then falls back to the daily
     * member counter.
     */
    public static boolean shouldShowPaywall() {
        return !AppHelper.isAccountMode() && !isVipActive();
    }

}
