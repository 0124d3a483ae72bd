/*
 * Groups payment helpers used around the paywall: reporting a failed payment, highlighting the
 * chosen item in a row of offers, explaining the paid feature for each app, and gating feature
 * use. tryUseFeature asks ProductManager whether a use is allowed. When it refuses in paywall
 * mode, it calls showRewardAd. That method may show an interstitial on every few refusals for the
 * current activity, then always shows a toast view with a join action.
 */
package com.privetra.money.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.privetra.account.AppHelper;
import com.privetra.colors.ColorsApplication;
import com.privetra.money.R;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.support.AdUtils;
import com.privetra.support.AppUtils;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorFavorites;
import com.privetra.support.Constants3;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.InterstitialThrottle;
import com.privetra.support.DialogClickListener7;
import com.privetra.support.OverlayHelper;
import com.privetra.support.ReportHolder;
import com.privetra.support.ShimmerBuilder;
import com.privetra.support.TextHolder;
import com.privetra.support.Toaster;
import com.privetra.support.ToastView;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class PayUtil {

    /**
     * Always 0, assigned in the static block.
     */
    public static final int defaultType;

    static {
        defaultType = 0;
    }

    /**
     * Copies the reason and the channel text into the shared report event's parameter map, then
     * runs a PayUtil$6 task through OverlayHelper. Only one exact reason text also opens the
     * contact dialog.
     */
    public static void reportPayError(TextHolder type, Activity act, String ret) {
        Map<String, String> params = new HashMap();
        params.put("cpReason", ret);
        params.put("cpChannel", type.text);
        NoSubscriberEvent sub = ReportHolder.event;
        HashMap par = new HashMap(params);
        if (!par.isEmpty()) {
            ((LinkedHashMap) sub.value).putAll(par);
        }
        OverlayHelper.execute(new PayUtil$6());
        switch (ret) {
            case "无法付款":
                ErrorLogger.showContactDialog(act, R.drawable.service);
                break;
        }
    }

    /**
     * Each child of the row must contain a view with id root. The child identical to selects is
     * scaled to 1.1 and shimmers with full highlight; every other child returns to 1.0 with a 0.5
     * highlight. A view that is not a child leaves all items unselected.
     */
    public static void scaleSelectedItem(LinearLayout ll, View selects) {
        for (int i = 0; i < ll.getChildCount(); i++) {

            boolean unselected = selects != ll.getChildAt(i) ?
                    true : false;

            View target = ll.getChildAt(i).findViewById(R.id.root);
            target.animate().scaleY(unselected ? 1.0F : 1.1F);
            target.animate().scaleX(unselected ? 1.0F : 1.1F);
            if (target instanceof ShimmerFrameLayout) {
                ShimmerFrameLayout sf = (ShimmerFrameLayout) target;
                ShimmerBuilder ab = new ShimmerBuilder();
                ab = ab.setBaseAlpha(0.8F);

                ab = ab.setHighlightAlpha(unselected ? 0.5F : 1.0F);

                ab = ab.setDirection(1);

                // Random delay so the items do not shimmer in step.
                ab = ab.setRepeatDelay(20 + EventBuilder.random.nextInt(500));

                ab = ab.setShape(1);

                sf.setShimmer(ab.build());
                sf.startShimmer();
            }
        }

    }

    /**
     * Picks one message by app, checked in order: colors, then any stamp variant, then any
     * calculator package prefix, then the input app, and otherwise the auspicious text.
     */
    public static void showFeatureDialog(Context activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        int msgId = 0;

        if (AppHelper.isColorsApp()) {
            msgId = R.string.tip_pay;
        } else if ("com.privetra.stamp".equals(ErrorLogger.appContext.getPackageName()) ||
                AppHelper.isStampApp() ||
                "com.privetra.stamp.diy".equals(ErrorLogger.appContext.getPackageName()) ||
                "com.privetra.stamp.dic".equals(ErrorLogger.appContext.getPackageName())) {
            msgId = R.string.tip_pay_stamp;
        } else if (ErrorLogger.appContext.getPackageName().startsWith("com.privetra.calculator")) {
            msgId = R.string.tip_pay_calculator;
        } else if (AppHelper.isQinputApp()) {
            msgId = R.string.tip_pay_input;
        } else {
            msgId = R.string.tip_pay_auspicious;
        }

        builder.setMessage(msgId);
        String positive = activity.getString(R.string.ok);
        builder.setPositiveButton(positive, new DialogClickListener7(4));
        AlertDialog dialog = builder.create();
        AppUtils.showSafely(dialog, "Feature");
        // getButton returns null until the dialog is shown, so the colour is applied only when
        // showSafely actually displayed it.
        TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setTextColor(Color.BLACK);
        }

    }

    /**
     * In paywall mode a VIP passes at once, and anyone else uses the trial counter, with each
     * refusal sent to showRewardAd. Outside the paywall use is still capped by a daily counter.
     * Whenever a limit applies, the counter is increased even on a refused call.
     */
    public static boolean tryUseFeature(int feature) {
        if (ProductManager.shouldShowPaywall()) {
            boolean allowed = ProductManager.canUseFeature(feature, true);
            if (!allowed) {
                showRewardAd();
            }

            return allowed;
        } else {
            // Members are counted under the negated feature id.
            boolean allowed = ProductManager.checkTrialLimit(-feature, true);
            if (!allowed) {
                Toaster.showShortToast("达到会员每天使用上限");
            }

            return allowed;
        }
    }

    public static void showRewardDialog(String msg) {
        // The activity is null when the reference is unset or cleared, and ToastView.make then
        // receives null.
        Reference reference = ColorsApplication.instance.currentActivity;
        Activity act;
        if (reference == null) {
            act = null;
        } else {
            act = (Activity) reference.get();
        }
        ToastView toast = ToastView.make(act, msg);
        toast.setAction(R.string.join_pay, new ClickHandler(toast, act, 17));

        toast.show();
    }

    public static void showRewardAd() {
        if (ProductManager.splashConfig != null) {

            HashMap interactionMap = InterstitialThrottle.interactionCounts;
            Reference reference = ColorsApplication.instance.currentActivity;
            Activity activity;
            if (reference == null) {
                activity = null;
            } else {
                activity = (Activity) reference.get();
            }

            if (activity != null) {

                // Keyed by the activity's string form, so each activity instance keeps its own
                // request count in the shared map.
                String key = "reward_" + activity;

                Integer count = (Integer) interactionMap.get(key);
                Integer newCount = count == null ? 1 : count + 1;

                interactionMap.put(key, newCount);

                // With no product the interval is 3, so the third, sixth and ninth requests for
                // one activity can show an ad.
                ProductAndVip product = ProductManager.currentProduct;
                int interval;
                if (product == null) {
                    interval = 3;
                } else {
                    interval = product.adInterval(12);
                }

                // A value below 1 becomes Integer.MAX_VALUE, which avoids a division by zero and
                // leaves only a count of exactly that size passing the test.
                if (interval < 1) {
                    interval = Integer.MAX_VALUE;
                }

                // Every interval-th request shows an interstitial, only after audit and while the paywall applies.
                if (newCount % interval == 0
                        && ProductManager.hasAuditTag()
                        && ProductManager.shouldShowPaywall()
                        && !ColorFavorites.isAdRemoved(ErrorLogger.appContext)
                        && !AdUtils.checkFetchLimit(12)) {
                    // Any failure while showing the ad is ignored, so the message below still
                    // appears.
                    try {

                        Constants3.helper.showAd(activity, 3, null, null);
                    } catch (Throwable e) {
                    }
                }
            }
        }

        // Reached on every call, also when there is no config or no activity.
        showRewardDialog(ErrorLogger.appContext.getString(R.string.pay_reward));
    }

}
