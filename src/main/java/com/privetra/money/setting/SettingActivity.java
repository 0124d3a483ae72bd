/*
 * Builds the settings page on top of the decorative base screen. It shows a tag list of menu
 * entries that depend on the app variant and installed packages, a user header with name, avatar
 * and logout, and a VIP badge. Each entry pairs an id, a click listener and a title; the ids
 * become tags, and SettingTagListener maps a tapped tag back to that entry's listener.
 * updateUserInfo refreshes the header and then calls updateVipBadge, which onResume also calls.
 * The screen closes itself when the network is gone, either on resume or when a connectivity event
 * arrives, and it forwards sign-in results to the Tencent SDK.
 */
package com.privetra.money.setting;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;
import com.privetra.colors.R;
import com.privetra.common.base.ValidImageView;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.money.pay.entity.account.ColorsVip;
import com.privetra.net.ConnectionChangeReceiver;
import com.privetra.support.ActivityWatcher;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppHolder;
import com.privetra.support.AppUtils;
import com.privetra.support.BitmapCache;
import com.privetra.support.CachedOkHttpDownloader;
import com.privetra.support.CircleTransformation;
import com.privetra.support.ClickHandler;
import com.privetra.support.Dispatcher;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.ImageLoader;
import com.privetra.support.ConditionChecker;
import com.privetra.support.Defaults5;
import com.privetra.support.LongClickDispatcher;
import com.privetra.support.MenuClickListener;
import com.privetra.support.MenuItem2;
import com.privetra.support.ListUtils;
import com.privetra.support.NetworkAvailability;
import com.privetra.support.OpenDiscoverClickListener;
import com.privetra.support.PicassoStats;
import com.privetra.support.PriorityExecutor;
import com.privetra.support.QqUiListener;
import com.privetra.support.RequestBuilder;
import com.privetra.support.SettingClickListener;
import com.privetra.support.SettingClickListener2;
import com.privetra.support.SettingClickListener3;
import com.privetra.support.SettingsStore;
import com.privetra.support.BitmapUtils2;
import com.privetra.support.ShimmerBuilder;
import com.privetra.support.Subscriber;
import com.privetra.support.SystemProps;
import com.privetra.support.TaggedValue;
import com.privetra.support.TaskRunner;
import com.privetra.w.tagview.TagContainerLayout;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;


import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseSettingActivity {

    /**
     * One receiver per activity, so the same object registered in onResume can be removed in
     * onDestroy.
     */
    public final ConnectionChangeReceiver connectionReceiver = new ConnectionChangeReceiver();

    public static final int defaultIndex = 0;

    /**
     * Static, so the loader built lazily in updateUserInfo is reused by every later instance of
     * this screen.
     */
    public static ImageLoader avatarLoader;

    /**
     * Delivered on the main thread, so finish can be called directly; an event that still reports
     * the network as available does nothing.
     */
    @Subscriber(threadMode = ThreadMode.MAIN)
    public void onConnectChanged(NetworkAvailability networkAvailabilityEvent) {
        if (!networkAvailabilityEvent.available) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TagContainerLayout tagContainerLayout = findViewById(R.id.tag_container);
        Context appContext = getApplicationContext();
        // tagItems keeps the listeners, while tagList holds only the id and title pairs shown in
        // the layout; both follow the same order, which is the display order.
        ArrayList<TaggedValue> tagList = new ArrayList<>();
        final ArrayList<MenuItem2> tagItems = new ArrayList<>();
        MenuItem2 menuItem = new MenuItem2(10, new SettingClickListener(this, 2), R.string.menu_pay);
        tagItems.add(menuItem);

        boolean isColorsApp = AppHelper.isColorsApp();
        // The QQ group entry appears only when either QQ client package is installed; a missing or
        // empty group from the current product falls back to a fixed key.
        if (ListUtils.isPackageInstalled(this, "com.tencent.mobileqq") || ListUtils.isPackageInstalled(this, "com.tencent.qqlite")) {
            ProductAndVip productAndVip = ProductManager.currentProduct;
            String qQGroup = productAndVip == null ? null : productAndVip.getQQGroup();
            if (TextUtils.isEmpty(qQGroup)) {
                qQGroup = "YOUR_QQ_GROUP_KEY";
            }
            menuItem = new MenuItem2(3, new ClickHandler(21, this, qQGroup), R.string.menu_qq_group);
            tagItems.add(menuItem);
        }
        // True for any of three stamp package names or when AppHelper reports a stamp app; it
        // gates the stamp entry here and the discover entry further down.
        boolean stamp = "com.privetra.stamp".equals(ErrorLogger.appContext.getPackageName()) || AppHelper.isStampApp()
                || "com.privetra.stamp.diy".equals(ErrorLogger.appContext.getPackageName())
                || "com.privetra.stamp.dic".equals(ErrorLogger.appContext.getPackageName());
        if (stamp) {
            menuItem = new MenuItem2(11, new MenuClickListener(SettingActivity.this, 6), R.string.menu_stamp);
            tagItems.add(menuItem);
        }

        // Four separate entries are added only in the colors variant, in the order font story,
        // sound, value type, others.
        if (isColorsApp) {
            menuItem = new MenuItem2(73, new MenuClickListener(SettingActivity.this, 7), R.string.menu_font_story);
            tagItems.add(menuItem);
        }
        if (isColorsApp) {
            menuItem = new MenuItem2(80, new SettingClickListener(SettingActivity.this, 3), R.string.menu_sound);
            tagItems.add(menuItem);
        }
        if (isColorsApp) {
            menuItem = new MenuItem2(84, new SettingClickListener3(1), R.string.menu_value_type);
            tagItems.add(menuItem);
        }
        if (isColorsApp) {
            menuItem = new MenuItem2(82, new SettingClickListener(SettingActivity.this, 4), R.string.menu_others);
            tagItems.add(menuItem);
        }
        menuItem = new MenuItem2(9, new MenuClickListener(SettingActivity.this, 8), R.string.menu_rate);
        tagItems.add(menuItem);
        menuItem = new MenuItem2(7, new MenuClickListener(SettingActivity.this, 9), R.string.menu_feedback);
        tagItems.add(menuItem);

        if (isColorsApp) {
            menuItem = new MenuItem2(1, new SettingClickListener(SettingActivity.this, 5), R.string.menu_help);
            tagItems.add(menuItem);
        }
        // The version and logout entries use the same listener class, told apart by the last
        // argument, 0 or 1.
        View.OnClickListener fileClickListener = new SettingClickListener2(SettingActivity.this, this, 0);
        menuItem = new MenuItem2(6, fileClickListener, R.string.menu_version);
        tagItems.add(menuItem);
        menuItem = new MenuItem2(20, new MenuClickListener(SettingActivity.this, 0), R.string.menu_copyright);
        tagItems.add(menuItem);
        fileClickListener = new SettingClickListener2(SettingActivity.this, this, 1);
        menuItem = new MenuItem2(19, fileClickListener, R.string.menu_logout);
        tagItems.add(menuItem);
        // Ids must be unique across entries, because SettingTagListener runs only the first entry
        // whose id matches the tapped tag.
        menuItem = new MenuItem2(10001, new MenuClickListener(SettingActivity.this, 1), R.string.menu_agreement);
        tagItems.add(menuItem);
        menuItem = new MenuItem2(10000, new MenuClickListener(SettingActivity.this, 2), R.string.menu_privacy);
        tagItems.add(menuItem);
        // The discover entry needs both a matching variant and the package installed; the stamp
        // flag is passed on to its listener.
        if (AppHelper.isColorsApp() || stamp) {
            if (ListUtils.isPackageInstalled(this, "com.xingin.xhs")) {
                fileClickListener = new OpenDiscoverClickListener(this, stamp);
                menuItem = new MenuItem2(16, fileClickListener, R.string.menu_discover);
                tagItems.add(menuItem);
            }
        }
        menuItem = new MenuItem2(4, new MenuClickListener(SettingActivity.this, 3), R.string.menu_contact);
        tagItems.add(menuItem);
        menuItem = new MenuItem2(10002, new MenuClickListener(SettingActivity.this, 4), R.string.menu_info_collect);
        tagItems.add(menuItem);
        menuItem = new MenuItem2(10003, new MenuClickListener(SettingActivity.this, 5), R.string.menu_info_share);
        tagItems.add(menuItem);
        // The tag model is copied from the entries once all of them are added, so anything added
        // to tagItems afterwards would not be shown.
        for (MenuItem2 item : tagItems) {
            tagList.add(new TaggedValue(item.menuId, item.title));
        }
        tagContainerLayout.setTags(tagList);

        tagContainerLayout.setOnTagClickListener(new SettingTagListener(SettingActivity.this, tagItems, appContext, SettingActivity.this));

        findViewById(R.id.avatar).setOnClickListener(new SettingClickListener(this, 0));
        updateUserInfo();
        runDelayed(300, new SettingActionRunnable(this, 1));
    }

    /**
     * Reads the logged-in state from the settings store. That state picks the name text and its
     * handlers, whether the logout view is shown, and where the avatar comes from; the badge is
     * refreshed last.
     */
    public final void updateUserInfo() {
        TextView nameView = findViewById(R.id.myMoneyTV);
        SettingsStore settingsStore = AppHolder.settings;
        if (settingsStore.isLoggedIn()) {
            String displayName = "";
            AppHelper appHelper = (AppHelper) settingsStore.backend;
            UserEntity user = appHelper.getUser();
            // A nickname is cut to at most 10 characters, so a 14-character name shows its first
            // 10; with no user or an empty nickname the app label is shown instead, or an empty
            // string if reading it fails.
            if (user != null && !TextUtils.isEmpty(user.nickName)) {
                displayName = user.nickName;
                displayName = displayName.substring(0, Math.min(10, displayName.length()));
            } else {
                Context context = AppHelper.getAppContext();
                try {
                    displayName = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
                } catch (Throwable e) {
                    displayName = "";
                }
            }

            nameView.setText(displayName);
            // Clearing both listeners removes the login handlers set by an earlier logged-out
            // refresh.
            nameView.setOnClickListener(null);
            nameView.setOnLongClickListener(null);
        } else {
            // When logged out, the name becomes a login prompt whose click and long-click handlers
            // both go through the same TaskRunner.
            final SettingActionRunnable actionRunnable = new SettingActionRunnable(this, 2);
            final TaskRunner taskRunner = new TaskRunner(12, this, actionRunnable);
            nameView.setText(R.string.login_now);
            nameView.setOnClickListener(new ClickHandler(22, taskRunner, actionRunnable));
            nameView.setOnLongClickListener(new LongClickDispatcher(7, taskRunner));
        }

        View logoutView = findViewById(R.id.logout);
        logoutView.setVisibility(settingsStore.isLoggedIn() ? View.VISIBLE : View.GONE);

        ValidImageView avatarView = findViewById(R.id.avatar);
        if (settingsStore.isLoggedIn()) {
            Context context;
            // An activity is not an Application, so this branch takes the application context,
            // which the static loader then holds instead of the activity.
            if ((Object) this instanceof Application) {
                context = this;
            } else {
                context = getApplicationContext();
            }
            // The loader, cache, executor and stats object are built once and shared by every
            // later refresh.
            if (avatarLoader == null) {
                ConditionChecker callback = new ConditionChecker(8);
                StringBuilder sharedBuilder = BitmapUtils2.KEY_BUILDER;
                CachedOkHttpDownloader downloader;
                try {
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    // Throws a RuntimeException if the OkHttp client class cannot be loaded,
                    // before the downloader that relies on it is built.
                    Class.forName("okhttp3.OkHttpClient");
                    downloader = new CachedOkHttpDownloader(context);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("okhttp3 Not found");
                }
                BitmapCache cache = new BitmapCache(context);
                PriorityExecutor executor = new PriorityExecutor();
                ConditionChecker identity = Defaults5.POOL;
                PicassoStats stats = new PicassoStats(cache);
                // The cache and stats given to the dispatcher are the same objects passed to the
                // loader on the next line.
                Dispatcher dispatcher = new Dispatcher(context, executor, ImageLoader.MAIN_HANDLER, downloader, cache, stats);
                avatarLoader = new ImageLoader(context, dispatcher, cache, callback, identity, stats);
            }
            ImageLoader imageLoader = avatarLoader;
            UserEntity user = ((AppHelper) settingsStore.backend).getUser();
            // fall back to fixed keys when there is no user or no avatar
            RequestBuilder request = imageLoader.load(user == null ? "456" : TextUtils.isEmpty(user.avatar) ? "789" : user.avatar);
            // The circle transform and the logo placeholder are set on the request before into
            // starts loading into the avatar view.
            request.transform(new CircleTransformation());
            SystemProps.checkMain();
            request.placeholderResId = R.drawable.app_logo;
            request.into(avatarView, null);
        } else {
            avatarView.setImageResource(R.drawable.avatar_default);
        }
        updateVipBadge();
    }

    /**
     * Hides the label when there is no VIP type (0), when the paywall should show, or when nobody
     * is logged in; otherwise the badge image follows the type.
     */
    public final void updateVipBadge() {
        int vipType = 0;
        ColorsVip colorsVip = ProductManager.getColorsVip();
        if (colorsVip != null) {
            vipType = colorsVip.getVipType();
        }
        ShimmerFrameLayout vipLabel = findViewById(R.id.vip_label);
        if (vipType == 0 || ProductManager.shouldShowPaywall() || !AppHolder.settings.isLoggedIn()) {
            vipLabel.setOnClickListener(null);
            // Only a started shimmer is stopped, so a hidden label does not keep animating.
            if (vipLabel.isShimmerStarted()) {
                vipLabel.stopShimmer();
            }
            vipLabel.setVisibility(View.GONE);
        } else {
            ImageView vipBadge = findViewById(R.id.vip_badge);
            // Types 3 and 6 share the season image; a type not listed here keeps whatever image
            // the badge already had, yet the label is still shown.
            if (vipType == 1) {
                vipBadge.setImageResource(R.drawable.vip_badge_month);
            } else if (vipType == 3) {
                vipBadge.setImageResource(R.drawable.vip_badge_season);
            } else if (vipType == 6) {
                vipBadge.setImageResource(R.drawable.vip_badge_season);
            } else if (vipType == 12) {
                vipBadge.setImageResource(R.drawable.vip_badge_year);
            } else if (vipType == 2016) {
                vipBadge.setImageResource(R.drawable.vip_badge_forever);
            }
            vipLabel.setVisibility(View.VISIBLE);
            // Base alpha is 0.7 and the repeat delay is random in [20, 419] ms; for example,
            // nextInt returning 0 gives 20 and 399 gives 419.
            vipLabel.setShimmer((new ShimmerBuilder()).setBaseAlpha(0.7f).setRepeatMode(1).
                    setRepeatDelay(EventBuilder.random.nextInt(400) + 20).setShape(1).build());
            vipLabel.startShimmer();
            vipLabel.setOnClickListener(new SettingClickListener(this, 1));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning after finish skips the badge refresh and the receiver registration for a
        // screen that is already closing.
        if (!AppUtils.isNetworkConnected(SettingActivity.this)) {
            finish();
            return;
        }
        updateVipBadge();
        ActivityWatcher.setActive(SettingActivity.this, true);
        ConnectionChangeReceiver receiver = this.connectionReceiver;
        // Unregistering first keeps repeated resumes from registering the receiver twice; the
        // exception thrown when it was never registered is ignored.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            // receiver was not registered yet
        }
        registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Stores the flag under use_default_muke_typeface, then logs code 74 when it is on and 75 when
     * it is off.
     */
    public static void setUseDefaultTypeface(Context context, boolean use) {
        ((SharedPreferences) SettingsStore.getInstance(context).backend).edit().putBoolean("use_default_muke_typeface", use).apply();
        AnalyticsHelper.logEvent(context, "setting_item_clicked", EventBuilder.build(use ? 74 : 75, SettingType.class));
    }

    /**
     * The click is logged before the login check, so it is counted even when nobody is logged in;
     * the dialog appears only for a logged-in user.
     */
    public void onLogout(View view) {
        AnalyticsHelper.logEvent(this, "setting_item_clicked", EventBuilder.build(51, SettingType.class));
        SettingsStore settingsStore = AppHolder.settings;
        if (!settingsStore.isLoggedIn()) {
            return;
        }
        SystemProps.showLogoutDialog(this, true, new SettingActionRunnable(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ConnectionChangeReceiver receiver = this.connectionReceiver;
        // onResume returns before registering when there is no network, so the receiver may never
        // have been registered here.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            // receiver was not registered
        }
        ActivityWatcher.setActive(SettingActivity.this, false);
    }

    public void onClose(View view) {
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        QqUiListener uiListener = new QqUiListener();
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, uiListener);
        }
    }
}
