/*
 * Runs one of many deferred jobs as a Runnable: the kind chosen at construction selects the job,
 * target is the object it acts on and arg is its input, each cast to the type that kind expects.
 * Jobs include starting three ad SDKs, showing the soft keyboard, removing overlay views, playing
 * a random sound and re-registering a payment-finished receiver. Others show an activation-code
 * dialog, cache a location looked up by public IP, run item change animations or show permission
 * dialogs. The two-argument constructor fixes kind 13 for the location job. Kinds above 20 take
 * the default branch, which removes arg from a PhysicsLayout.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.export.ExportActivity;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.colors.pur.PColorSavingActivity;
import com.privetra.colors.pur.PurColorActivity;
import com.privetra.colors.widget.colorinput.ColorInput;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.money.pay.entity.accountless.ColorsProduct;
import com.privetra.money.setting.SettingActivity;
import com.privetra.net.location.Location;
import com.privetra.picasso.Hunter;
import com.privetra.picker.ImagesPickerActivity;
import com.privetra.picker.SelectItemAnimator;
import com.privetra.rxpermission.PermissionChecker;
import com.privetra.w.physics.PhysicsLayout;
import com.privetra.w.snowphysic.SnowFlakesLayout;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.dxys.ad.AdSdk;
import pro.dxys.ad.util.AdSdkLogger;

public final class TaskRunner implements Runnable {
    /**
     * Job selector; 0 to 20 have their own cases and anything else takes the default.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskRunner(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdManager manager = (AdManager) target;
                Context context = (Context) arg;
                manager.bannerLoader.getClass();
                System.currentTimeMillis();

                // AdSdk receives an Application: an Activity context is unwrapped with
                // getApplication, and any other Context type fails the cast.
                AdSdk.init(context instanceof Application ? (Application) context : ((Activity) context).getApplication(), SystemProps.serviceBridge.getAppId(7), new AdInitListener());
                AdSdkLogger.closeLog();
                System.currentTimeMillis();
                manager.fullScreenLoader.getClass();
                System.currentTimeMillis();
                // This SDK takes the context directly, with the package name as app name,
                // notifications on and debug off.
                KsAdSDK.init(context, new SdkConfig.Builder()
                        .appId(SystemProps.serviceBridge.getAppId(6))
                        .appName(context.getPackageName())
                        .showNotification(true)
                        .debug(false)
                        .build());

                System.currentTimeMillis();
                manager.rewardLoader.getClass();
                long startTime = System.currentTimeMillis();
                // A null or unrecognized channel name keeps 999; each name matched below maps to
                // its own small code.
                int channel = 999;
                String sChannel = UMConfigure.sChannel;
                if (sChannel != null) {
                    if ("Oppo".equals(sChannel)) {
                        channel = 6;
                    } else if ("Huawei".equals(sChannel)) {
                        channel = 8;
                    } else if ("Honor".equals(sChannel)) {
                        channel = 11;
                    } else if ("Yingyongbao".equals(sChannel)) {
                        channel = 9;
                    } else if ("Xiaomi".equals(sChannel)) {
                        channel = 10;
                    } else if ("Baidu".equals(sChannel)) {
                        channel = 1;
                    }
                }

                GlobalSetting.setChannel(channel);
                String gdtAppId = SystemProps.serviceBridge.getAppId(3);
                // Initializes without starting, then starts with a listener that receives the time
                // captured before the channel setup.
                GDTAdSdk.initWithoutStart(context, gdtAppId);
                GDTAdSdk.start(new GdtStartListener(startTime));
                break;
            }
            case 1: {
                Context context = (Activity) target;
                EditText editText = (EditText) arg;
                Random random = ColorsAppUtil.random;
                if (editText != null) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 2);
                }
                break;
            }
            case 2: {
                Activity activity = (Activity) target;
                EffectView effectView = (EffectView) arg;
                ViewGroup decorView = activity.findViewById(android.R.id.content);
                // The content view can be missing, so removal is skipped instead of dereferencing
                // null.
                if (decorView != null) {
                    decorView.removeView(effectView);
                }
                break;
            }
            case 3:
                ((JsBridge) target).activity.soundHelper.play(((int[]) arg)[EventBuilder.RANDOM.nextInt(((int[]) arg).length)], 0);
                break;
            case 4:
                GradientRelativeLayout.detach(((ExportActivity) target).container, (GradientRelativeLayout) arg);
                break;
            case 5: {
                NameGameActivity activity = (NameGameActivity) target;
                AtomicBoolean done = (AtomicBoolean) arg;
                Drawable hintIcon = NameGameActivity.hintIcon;
                activity.getClass();
                if (!done.get()) {
                    done.set(true);
                }
                break;
            }
            case 6: {
                MorandiActivity activity = (MorandiActivity) target;
                AtomicBoolean flag = (AtomicBoolean) arg;
                activity.initSounds(flag);
                break;
            }
            case 7: {
                PColorSavingActivity activity = (PColorSavingActivity) target;
                // Saves the bitmap together with the card container, passing StartupTask(12) as
                // the callback object.
                ColorsAppUtil.saveBitmap(activity, ((Bitmap) arg), activity.cardContainer, new StartupTask(12));
                break;
            }
            case 8: {
                PurColorActivity purColorActivity = (PurColorActivity) target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) arg;
                purColorActivity.playIntroAnimation(atomicBoolean);
                break;
            }
            case 9: {
                ColorInput colorInput = (ColorInput) target;
                // Sets up the color picker against the activity passed in arg and its palette
                // listener, then refreshes it.
                ColorsAppUtil.setupColorPicker((AppCompatActivity) arg, colorInput.paletteListener, null, colorInput.colorPicker);
                colorInput.colorPicker.refresh();
                break;
            }
            case 10:
                ((ViewGroup) target).removeView((View) arg);
                break;
            case 11: {
                PayActivity activity = (PayActivity) target;
                ColorsProduct product = (ColorsProduct) arg;
                activity.getClass();
                EventReceiver receiver = activity.broadcastReceiver;
                AppUtils.logWithTime("has Unified");
                activity.hasUnified = true;
                int type = product.getType();
                ProductAndVip vip = ProductManager.currentProduct;
                boolean dismiss;
                // Only a negative product type leaves dismissPending true.
                if (type < 0) {
                    dismiss = true;
                } else {
                    dismiss = false;
                }

                activity.dismissPending = dismiss & true;

                // Unregisters first so the receiver is not registered twice for the pay-finished
                // action; any failure here is ignored and registration still proceeds.
                try {
                    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
                    manager.unregisterReceiver(receiver);
                } catch (Throwable e) {
                    ;
                }

                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
                IntentFilter filter = new IntentFilter("pay_finish_action");
                manager.registerReceiver(receiver, filter);
                break;
            }
            case 12: {
                SettingActivity activity = (SettingActivity) target;
                Runnable runnable = (Runnable) arg;

                activity.getClass();

                SettingsStore store = AppHolder.settings;
                store.getClass();
                // Points the settings store at the default account before the dialog opens, so the
                // activation callback works with that same account.
                UserAccount backend = Defaults2.DEFAULT;
                store.backend = backend;
                // Callback chain: the caller's runnable is wrapped in RunnableTask, which
                // CallbackTask pairs with the default account; the OK button passes this chain and
                // the input field to DialogClickListener.
                RunnableTask task = new RunnableTask(2, runnable);
                backend.getClass();
                CallbackTask callback = new CallbackTask(0, backend, task);
                // The cancel button runs StartupTask(0) through ClickAction.
                StartupTask cancelTask = new StartupTask(0);

                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_text_input, null);
                EditText text = (EditText) view.findViewById(R.id.edit);
                if (!TextUtils.isEmpty(null)) {
                    text.setText(null);
                    String current = text.getText().toString();
                    int length;
                    if (current == null) {
                        length = 0;
                    } else {
                        length = current.length();
                    }
                    if (length >= 0) {
                        try {
                            text.setSelection(length);
                        } catch (IndexOutOfBoundsException e) {
                        }
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("\u8bf7\u8f93\u5165\u6fc0\u6d3b\u7801");
                builder.setView(view);
                builder.setPositiveButton("\u786e\u5b9a", new DialogClickListener(0, callback, text));
                builder.setNegativeButton("\u53d6\u6d88", new ClickAction(0, cancelTask));
                AlertDialog dialog = builder.create();
                AppUtils.showSafely(dialog, "Input");
                // Dialog buttons exist only once the dialog has been shown, so colors are applied
                // after showSafely, and the null checks cover a dialog that failed to show.
                TextView positiveButton = dialog.getButton(-1);
                TextView negativeButton = dialog.getButton(-2);
                if (positiveButton != null) {
                    // -16777216 is opaque black (0xFF000000).
                    positiveButton.setTextColor(-16777216);
                }
                if (negativeButton != null) {
                    // -7829368 is opaque gray (0xFF888888).
                    negativeButton.setTextColor(-7829368);
                }

                break;
            }
            case 13: {
                ConditionChecker checker = (ConditionChecker) target;
                Context context = (Context) arg;
                // The public IP becomes the cache key; a null ip gives the key "ip_location_null".
                // The system property com.privetra.server, when set, stands in for both lookup
                // services, as it does for the app's own server.
                String lookupServer = System.getProperty("com.privetra.server");
                // NetworkHelper.getObject returns the fetched object directly, so this job waits
                // on up to two requests in its own thread.
                String ip = (String) NetworkHelper.getObject(String.class, lookupServer == null ? "https://checkip.amazonaws.com/" : lookupServer + "/checkip");
                // Cached locations live in the SharedPreferences held as NetToolManager's target.
                SharedPreferences preferences = (SharedPreferences) NetToolManager.getInstance(context).target;
                String locationText = preferences.getString("ip_location_" + ip, null);
                // A non-empty cached value skips the location request entirely.
                if (TextUtils.isEmpty(locationText)) {
                    Location location = (Location) NetworkHelper.getObject(Location.class, String.format((lookupServer == null ? "https://qifu-api.baidubce.com" : lookupServer) + "/ip/geo/v1/district?ip=%s", ip));
                    // A failed lookup sets BitmapSaver.logTag to null instead of keeping an older
                    // value.
                    if (location == null) {
                        checker.getClass();
                        BitmapSaver.logTag = null;
                    } else {
                        locationText = location.toString();
                        // Only non-empty text is cached, but even empty text still ends up in
                        // logTag.
                        if (!TextUtils.isEmpty(locationText)) {
                            preferences = (SharedPreferences) NetToolManager.getInstance(context).target;
                            preferences.edit().putString("ip_location_" + ip, locationText).apply();
                        }

                        checker.getClass();
                        BitmapSaver.logTag = locationText;
                    }
                } else {
                    checker.getClass();
                    BitmapSaver.logTag = locationText;
                }

                return;
            }
            case 14: {
                BitmapProcessor bitmapProcessor = (BitmapProcessor) target;
                RuntimeException e = (RuntimeException) arg;
                Object lock = Hunter.LOCK;
                // This job always throws: the transformation's exception becomes the cause and its
                // name goes in the message, so the failure surfaces on whichever thread runs this
                // task.
                throw new RuntimeException("Transformation " + bitmapProcessor.getName() + " crashed with exception.", e);
            }
            case 15: {
                ImagesPickerActivity imagesPickerActivity = (ImagesPickerActivity) target;
                Bundle bundle = (Bundle) arg;
                imagesPickerActivity.setupPicker(bundle);
                break;
            }
            case 16: {
                ViewGroup group = (ViewGroup) target;
                GradientRelativeLayout layout = (GradientRelativeLayout) arg;
                GradientRelativeLayout.detach(group, layout);
                break;
            }
            case 17: {
                SelectItemAnimator animator = (SelectItemAnimator) target;
                ArrayList list = (ArrayList) arg;
                animator.getClass();
                // Each pending change animates its old view and its new view separately; when
                // either holder is null, that half is skipped.
                for (ChangeInfo change : (ArrayList<ChangeInfo>) list) {
                    RecyclerView.ViewHolder oldHolder = change.oldHolder;
                    View oldView;
                    if (oldHolder == null) {
                        oldView = null;
                    } else {
                        oldView = oldHolder.itemView;
                    }
                    RecyclerView.ViewHolder newHolder = change.newHolder;
                    View newView;
                    if (newHolder != null) {
                        newView = newHolder.itemView;
                    } else {
                        newView = null;
                    }
                    // A null old holder yields NO_POSITION (-1), which gives scale 1.0 unless -1
                    // is among the selected positions.
                    int adapterPosition = oldHolder == null ? RecyclerView.NO_POSITION : oldHolder.getAdapterPosition();
                    // selected items shrink slightly, the rest go back to full size
                    float scale;
                    if (animator.adapter.selectedPositions.contains(adapterPosition)) {
                        scale = 0.95F;
                    } else {
                        scale = 1.0F;
                    }
                    DecelerateInterpolator interpolator = animator.interpolator;
                    ArrayList changeAnimations = animator.pendingViewHolders;
                    if (oldView != null) {
                        ViewPropertyAnimatorCompat oldAnimation = ViewCompat.animate(oldView)
                                .setDuration(animator.getChangeDuration());
                        // Holders are added to pendingViewHolders before their animation starts,
                        // so they are tracked for the whole run.
                        changeAnimations.add(change.oldHolder);
                        oldAnimation.scaleX(scale).scaleY(scale).setInterpolator(interpolator)
                                .setListener(new ChangeAnimationListener(animator, change, oldAnimation, scale)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimatorCompat newAnimation = ViewCompat.animate(newView)
                                .setDuration(animator.getChangeDuration());
                        changeAnimations.add(change.newHolder);
                        // The new view fades to alpha 0, and its listener also receives the scale
                        // chosen above.
                        newAnimation.alpha(0.0F).setInterpolator(interpolator)
                                .setListener(new ChangeAnimationListener2(animator, change, newAnimation, newView, scale)).start();
                    }
                }
                // Clearing the batch and dropping it from pendingChanges keeps it from being
                // animated again.
                list.clear();
                animator.pendingChanges.remove(list);
                break;
            }
            case 18: {
                Activity activity = (Activity) target;
                Throwable error = (Throwable) arg;
                SparseArray requests = PermissionChecker.permissionNames;
                // Uses the error's message as the dialog text; a throwable with no message passes
                // null.
                PermissionChecker.showNoPermissionDialog(activity, error.getMessage());
                break;
            }
            case 19:
                PermissionChecker.showNoPermissionDialog((Activity) target, (String) arg);
                break;
            case 20: {
                ViewGroup group = (SnowFlakesLayout) target;
                View view = (View) arg;
                group.removeView(view);
                break;
            }
            default: {
                ViewGroup group = (PhysicsLayout) target;
                View view = (View) arg;
                group.removeView(view);
                break;
            }
        }
    }

    /**
     * Constructor for the location job: kind 13, with the checker as target and the context as
     * arg.
     */
    public TaskRunner(Context context, ConditionChecker checker) {
        this.kind = 13;
        this.arg = context;
        this.target = checker;
    }
}
