/*
 * Shows the products listed in ProductManager.currentProduct as tappable rows and starts payment
 * for the one held in selectedProduct. onPay picks a channel: the mini-program path for a
 * WeChatAccount backend, a chooser dialog when WeChat and Alipay are both usable, or a single
 * channel otherwise. goPay sends the unified-order request for WeChat or Alipay. finish decides
 * between re-fetching pay info, closing, and a retention dialog that counts its showings in
 * "pray_pay_times". hasUnified and needRefetchAfterPay survive recreation through the saved
 * instance state. EventBus is registered in onCreate and unregistered in onDestroy, and the
 * connectivity receiver is re-registered on each onResume.
 */
package com.privetra.money.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.privetra.activity.AlphaOptionActivity;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.money.pay.entity.account.ColorsVip;
import com.privetra.money.pay.entity.accountless.ColorsProduct;
import com.privetra.money.pay.entity.accountless.ColorsProducts;
import com.privetra.money.setting.ClickableTextView;
import com.privetra.net.ConnectionChangeReceiver;
import com.privetra.support.ActivityCallback;
import com.privetra.support.ActivityUtil;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.NetworkHelper;
import com.privetra.support.AppHolder;
import com.privetra.support.AppUtils;
import com.privetra.support.ChoiceClickListener;
import com.privetra.support.ClickHandler;
import com.privetra.support.ClickHandler3;
import com.privetra.support.ColorFavorites;
import com.privetra.support.ConcurrentCache;
import com.privetra.support.ConstantsHolder;
import com.privetra.support.ConditionChecker;
import com.privetra.support.NetworkAvailability;
import com.privetra.support.DialogButtonClickListener;
import com.privetra.support.DialogConfirmListener;
import com.privetra.support.DeferredTask;
import com.privetra.support.DialogUtils;
import com.privetra.support.DiscountChoice;
import com.privetra.support.DismissHandler;
import com.privetra.support.DispatchClickListener;
import com.privetra.support.EmptyHolder;
import com.privetra.support.EmptyTextVisibility;
import com.privetra.support.EventBuilder;
import com.privetra.support.EventBus;
import com.privetra.support.Holder;
import com.privetra.support.InviteAcceptClickListener;
import com.privetra.support.ListUtils;
import com.privetra.support.MultiCallback;
import com.privetra.support.MultiCallback2;
import com.privetra.support.MultiTask;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.NoSubscriberEvents;
import com.privetra.support.PayPrefs;
import com.privetra.support.SettingsStore;
import com.privetra.support.OnBusEvent;
import com.privetra.support.PayActionRunnable;
import com.privetra.support.PayActivityCallbacks;
import com.privetra.support.PayRunnable;
import com.privetra.support.ProductTexts;
import com.privetra.support.PsdLoadingClickListener;
import com.privetra.support.ConfigValue;
import com.privetra.support.EventReceiver;
import com.privetra.support.TaskRunner;
import com.privetra.support.TextHolder;
import com.privetra.support.TimeUtils;
import com.privetra.support.Toaster;
import com.privetra.support.WeChatAccount;
import com.privetra.support.WeChatHelper;
import com.privetra.rx.AsyncRunner;
import com.privetra.w.dottxt.DotsTextView;
import com.privetra.w.eatanimate.PsdLoadingView;
import com.privetra.w.input.XEditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买界面
 */
public class PayActivity extends AlphaOptionActivity {
    public static final int DEFAULT_ZERO = 0;
    /**
     * populateProducts resets this to null on every rebuild, and onPay stops with a hint toast
     * while it is null.
     */
    public ColorsProduct selectedProduct;
    public DotsTextView loadingDots;
    public boolean dismissPending = false;
    /**
     * Set outside the shown code; onResume reads it, clears it and schedules PayActionRunnable
     * variant 0 after 500 ms, so a pending request runs once per set. Being atomic, it can be set
     * from another thread without losing the update.
     */
    public final AtomicBoolean contractPayPending = new AtomicBoolean();
    /**
     * Saved and restored under "key_has_unified". When true and the paywall still applies, finish
     * re-fetches pay info instead of closing.
     */
    public boolean hasUnified;//是否已经统一下单了

    /**
     * Consumed by refetchAfterPay on window focus and kept across recreation through the saved
     * instance state.
     */
    public boolean needRefetchAfterPay = false;//是否在支付后需要重新拉取支付信息

    /**
     * Registered in onResume and unregistered in onDestroy; the unregister calls are wrapped
     * because it may not be registered at that point.
     */
    public final ConnectionChangeReceiver connectionReceiver = new ConnectionChangeReceiver();
    /**
     * Unregistered from LocalBroadcastManager in finish, with any failure swallowed.
     */
    public final EventReceiver broadcastReceiver = new EventReceiver(this);

    /**
     * A true choice calls onPay with a null view, which onPay never reads. A false choice closes
     * through superFinish, which skips the overridden finish and its paywall and pray-dialog
     * logic.
     */
    public static void onPrayChosen(PayActivity activity, boolean pay) {
        if (pay) {
            activity.onPay(null);
        } else {
            activity.superFinish();
        }
    }

    /**
     * The retention counter is cleared only once the paywall no longer applies, so it keeps
     * counting while the user still lacks access.
     */
    public static void finishClearingPray(PayActivity activity) {
        if (!ProductManager.shouldShowPaywall()) {
            PayPrefs.get(activity).prefs.edit().remove("pray_pay_times").apply();
        }
        activity.superFinish();
    }

    /**
     * Shows a toast and returns when there is no product data or the product list is empty.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    public static void start(Context context) {
        ProductAndVip productAndVip = ProductManager.currentProduct;
        List<ColorsProduct> list = null;
        if (productAndVip != null) {
            ColorsProducts colorsProducts = productAndVip.getColorsProducts();
            if (colorsProducts != null) {
                list = colorsProducts.getColorsProducts();
            }
        }
        if (ListUtils.isEmptyCollection(list)) {
            Toaster.showShortToastRes(R.string.no_products);
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The install time is stored as a string of epoch milliseconds. A malformed value makes
     * parseLong throw, which onCreate catches.
     */
    public final void showInstalledDays() {
        String time = ColorFavorites.getInstallTime(this);
        if (TextUtils.isEmpty(time)) {
            return;
        }
        long installTime = Long.parseLong(time.trim());
        long currentTime = System.currentTimeMillis();
        // Divides in double so the fraction survives until the floor below. For example, 4.7 days
        // gives 4 and shows the text, while 3.9 days gives 3 and returns early.
        double day = (currentTime * 1.0 - installTime) / (1.0 * TimeUtils.DAY_MS);
        int days = (int) Math.floor(day);
        if (days <= 3) {//太少就不显示了
            return;
        }
        final TextView installText = findViewById(R.id.ivip_install_days);
        installText.setText(String.format("已安装 %d天", days));
    }

    /**
     * Runs on the main thread for any EmptyHolder bus event and only refreshes the VIP line.
     */
    @OnBusEvent(threadMode = ThreadMode.MAIN)
    public void onProductLoaded(final EmptyHolder holder) {
        updateVipText();
    }

    @Override
    public final int getMenuIconRes() {
        return R.drawable.pay_background;
    }

    @Override
    public final boolean onRightIconClick(View view) {
        // Event code 1 is logged after the dialog opens; returning true marks the click as
        // handled.
        PayUtil.showFeatureDialog(this);
        trackPageEvent(1);

        return true;
    }

    @Override
    public final boolean onNavigationClick(View view) {
        finish();
        return true;
    }

    @Override
    public final void finish() {
        try {
            // Unregistered first, so every exit path below drops the local receiver; the catch
            // covers the case where it was never registered.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        } catch (Throwable ignore) {
        }
        Holder.instance.writeLine(TimeUtils.currentTimestampString());
        Holder.instance.writeLine("payclose:" + hasUnified + "," + ProductManager.shouldShowPaywall() + "," + ProductManager.getColorsVip());
        // An order was placed but the user still lacks access: pay info is fetched again with
        // callback variant 2, and finish returns without closing.
        if (hasUnified && ProductManager.shouldShowPaywall()) {
            ProductManager.fetchPayInfo(this, true, new PayActivityCallbacks(this, 2), new ConditionChecker(6));
            return;
        }
        // Access is granted, so the retention counter is cleared and the screen closes through the
        // superclass.
        if (!ProductManager.shouldShowPaywall()) {//清理祈祷次数
            PayPrefs.get(this).prefs.edit().remove("pray_pay_times").apply();
            super.finish();
            return;
        }
        // Otherwise a non-cancelable retention dialog is shown, so the user must leave through one
        // of its buttons.
        PayActivityCallbacks callback = new PayActivityCallbacks(this, 3);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View content = getLayoutInflater().inflate(R.layout.dialog_pay_pray, null);
        builder.setView(content);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        ((TextView) content.findViewById(R.id.pray_title))
                .setText(String.format(getString(R.string.pray_title), EventBuilder.random.nextInt(10) + 1));
        PsdLoadingView loadingView = content.findViewById(R.id.pray_loading);
        // The pay button and the pray text share one dialog, loading view and callback, and differ
        // only in the variant, 0 or 1.
        content.findViewById(R.id.pray_pay).setOnClickListener(new DialogButtonClickListener(loadingView, dialog, callback, 0));
        TextView prayView = content.findViewById(R.id.pray_text);
        // 每次弹出时累加祈祷次数
        int prayTimes = PayPrefs.get(this).prefs.getInt("pray_pay_times", 0);
        SharedPreferences.Editor editor = PayPrefs.get(this).prefs.edit();
        int nextTimes = prayTimes + 1;
        editor.putInt("pray_pay_times", nextTimes).apply();
        prayView.setText(prayTimes < 1 ? getString(R.string.pray_first) : String.format(getString(R.string.pray_again), nextTimes));
        prayView.setOnClickListener(new DialogButtonClickListener(loadingView, dialog, callback, 1));
        content.findViewById(R.id.pray_again).setOnClickListener(new PsdLoadingClickListener(loadingView, 0));
        // The task is posted to the content view so it runs after the dialog's view is attached.
        content.post(new TaskDispatcher(26, loadingView));
        DialogUtils.show(dialog);
    }

    /**
     * Invite-exchange dialog; its callbacks reuse one PayActivityCallbacks in variant 4.
     */
    public void onInviteExchange(View view) {
        trackPageEvent(70);

        final PayActivityCallbacks callback = new PayActivityCallbacks(this, 4);
        final MultiCallback calClick = new MultiCallback(2, this, view);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View content = getLayoutInflater().inflate(R.layout.dialog_invite_exchange, null);
        builder.setView(content);
        AlertDialog dialog = builder.create();
        ProductAndVip productAndVip = ProductManager.currentProduct;
        // The floor and the reward stay -1 when there is no product data. A negative reward
        // becomes an empty string, and a negative floor becomes the fallback text.
        int floor = -1;
        int reward;
        if (productAndVip == null) {
            reward = -1;
        } else {
            reward = productAndVip.getInviteAcceptReward();
        }
        String rewardText = reward >= 0 ? TimeUtils.formatDays(reward) : "";
        ProductAndVip floorProduct = ProductManager.currentProduct;
        if (floorProduct != null) {
            floor = floorProduct.getInviteExchangeFloor();
        }
        String floorText = floor >= 0 ? String.valueOf(floor) : "若干";
        EditText input = content.findViewById(R.id.edit);
        View confirmView = content.findViewById(R.id.invite_confirm);
        // The confirm listener receives the dialog, the MultiCallback built with the clicked view,
        // and the input, so it can read the entered code.
        confirmView.setOnClickListener(new DialogConfirmListener(dialog, calClick, input));
        input.addTextChangedListener(new EmptyTextVisibility(confirmView));
        ((TextView) content.findViewById(R.id.invite_desc)).setText(String.format(getString(R.string.invite_exchange_desc), floorText, rewardText));
        content.findViewById(R.id.dialog_ok).setOnClickListener(new ClickHandler(dialog, callback, 19));
        content.findViewById(R.id.close).setOnClickListener(new DispatchClickListener(5, this, callback, dialog));
        DialogUtils.show(dialog);
    }

    /**
     * Invite-accept dialog; the reward text follows the same negative-to-empty rule as
     * onInviteExchange.
     */
    public void onInviteAccept(View view) {
        final PayActivityCallbacks callback = new PayActivityCallbacks(this, 1);
        trackPageEvent(80);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View content = getLayoutInflater().inflate(R.layout.dialog_invite_accept, null);
        builder.setView(content);
        AlertDialog dialog = builder.create();
        XEditText input = content.findViewById(R.id.edit);
        ProductAndVip productAndVip = ProductManager.currentProduct;
        int reward;
        if (productAndVip == null) {
            reward = -1;
        } else {
            reward = productAndVip.getInviteAcceptReward();
        }
        String rewardText = reward >= 0 ? TimeUtils.formatDays(reward) : "";
        ((TextView) content.findViewById(R.id.invite_desc)).setText(String.format(getString(R.string.invite_accept_desc), rewardText));
        content.findViewById(R.id.dialog_ok).setOnClickListener(new InviteAcceptClickListener(input, this, dialog, callback));
        content.findViewById(R.id.close).setOnClickListener(new ClickHandler(dialog, callback, 18));
        DialogUtils.show(dialog);
        // The dismiss listener is attached after show and receives the input field.
        dialog.setOnDismissListener(new DismissHandler(input, 1, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2244 with RESULT_OK refreshes the VIP line; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 2244) {
            updateVipText();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setTitle(R.string.status_pay_price_content);

        loadingDots = findViewById(R.id.loading_dots);
        loadingDots.setOnClickListener(new ClickHandler3(this, 0));

        findViewById(R.id.pay_service).setOnClickListener(new ClickHandler3(this, 1));

        // A bad stored install time must not stop the screen from opening, so any exception here
        // is ignored.
        try {
            showInstalledDays();
        } catch (Exception ignore) {
        }

        final View payView = findViewById(R.id.btn_pay);
        payView.setOnClickListener(new ClickHandler3(this, 2));
        // The product rows are built before the VIP line, and PayActionRunnable variant 4 runs
        // 1500 ms later.
        populateProducts();
        updateVipText();
        runDelayed(1500, new PayActionRunnable(this, 4));
        final ClickableTextView gpFeedback = findViewById(R.id.ivip_gp_feedback);
        gpFeedback.setVisibility(View.GONE);
        // Registered last; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the loading dots that onResume starts.
        loadingDots.hideAndStop();
    }

    public void onCancelPay(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        String text = ((TextView) view).getText().toString();
    }

    public void onClose(View ignore) {
        finish();
    }

    /**
     * Runs on the main thread. It does nothing when there is no product data or the cancel-reason
     * list is empty. Otherwise it posts a MultiTask with the reasons and the event's holder 500 ms
     * later.
     */
    @OnBusEvent(threadMode = ThreadMode.MAIN)
    public void onCancelPay(final TextHolder holder) {
        ProductAndVip productAndVip = ProductManager.currentProduct;
        List<String> reasons;
        if (productAndVip == null) {
            reasons = null;
        } else {
            reasons = productAndVip.getCpReasons();
        }

        if (!ListUtils.isEmptyCollection(reasons)) {
            AsyncRunner.runOnMainDelayed(new MultiTask(this, reasons, holder), 500L);
        }
    }

    /**
     * Losing the network closes the screen through the overridden finish, so its paywall checks
     * still run.
     */
    @OnBusEvent(threadMode = ThreadMode.MAIN)
    public void onConnectChanged(NetworkAvailability event) {
        if (!event.available) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception ignore) {
        }
        // stop keep screen on
        ActivityUtil.setKeepScreen(this, false);
    }

    /**
     * Requires a logged-in user and a selected product, each failing with its own toast. Event 20
     * is logged before these checks.
     */
    public void onPay(View ignore) {
        trackPageEvent(20);

        SettingsStore holder = AppHolder.settings;
        if (!holder.isLoggedIn()) {
            Toaster.showShortToastRes(R.string.pay_no_user_id);
            return;
        }
        // The return value is not used here.
        ProductManager.shouldShowPaywall();

        if (selectedProduct == null) {
            Toaster.showShortToastRes(R.string.payment_select_hint);
            return;
        }

        AppUtils.logWithTime("gopay");

        //微信小程序支付走专门的逻辑
        if (holder.backend instanceof WeChatAccount) {
            ConcurrentCache miniPay = ConstantsHolder.cache;
            int desc = 200;
            final DeferredTask runnable = new DeferredTask(this, desc, 0);
            ActivityCallback callback = new ActivityCallback(this, 1);
            final String key = "wx_mini_200";
            if (!TextUtils.isEmpty(key)) {
                miniPay.cache.put(key, callback);
                runnable.run();
            }
            return;
        }

        //阿里支付和微信支付的case
        final PayActionRunnable wxPayAction = new PayActionRunnable(this, 2);
        final PayActionRunnable aliPayAction = new PayActionRunnable(this, 3);

        // A channel counts only if its app is installed and the product carries its tag: tag 1 for
        // WeChat and tag 2 for Alipay.
        final boolean supportWeChat = WeChatHelper.isWeChatInstalled() && selectedProduct.containTag(1L);
        final boolean supportAliPay = ListUtils.isPackageInstalled(this, "com.eg.android.AlipayGphone") && selectedProduct.containTag(2L);

        final PayRunnable payRunnable = new PayRunnable(this, wxPayAction, 0);
        //微信和阿里支付同时支持的时候，才进行选择
        if (supportWeChat) {
            if (supportAliPay) {
                //支付宝和微信支付的折扣金额
                final Integer disWx = selectedProduct.getDisWx();
                final Integer disAli = selectedProduct.getDisAli();
                int defaultDis = selectedProduct.getDiscount();
                MultiCallback2 callback = new MultiCallback2(defaultDis, this, aliPayAction, payRunnable);
                PayAppChoosingDialog dialog = new PayAppChoosingDialog(this);
                int wxDiscount;
                if (disWx == null) {
                    wxDiscount = 0;
                } else {
                    wxDiscount = disWx;
                }
                int aliDiscount;
                if (disAli == null) {
                    aliDiscount = 0;
                } else {
                    aliDiscount = disAli;
                }
                String wxLabel;
                if (wxDiscount > 0) {
                    // "#.##" drops trailing zeros: 150 shows as 1.5 and 200 as 2. Zero or negative
                    // discounts get no label, and the label view is hidden.
                    wxLabel = "立减" + new DecimalFormat("#.##").format(wxDiscount / 100.0) + "元";
                } else {
                    wxLabel = null;
                }
                // Each choice carries the dialog, the shared callback, its discount and a channel
                // index: 0 for WeChat, 1 for Alipay.
                DiscountChoice wxChoice = new DiscountChoice(dialog, callback, wxDiscount, 0);
                TextView wxLabelView = dialog.findViewById(R.id.wx_discount);
                View wxView = dialog.findViewById(R.id.wx_pay);
                if (TextUtils.isEmpty(wxLabel)) {
                    wxLabelView.setVisibility(View.GONE);
                } else {
                    wxLabelView.setVisibility(View.VISIBLE);
                    wxLabelView.setText(wxLabel);
                }
                wxView.setOnClickListener(new ChoiceClickListener(wxChoice, 0));
                String aliLabel;
                if (aliDiscount > 0) {
                    aliLabel = "立减" + new DecimalFormat("#.##").format(aliDiscount / 100.0) + "元";
                } else {
                    aliLabel = null;
                }
                DiscountChoice aliChoice = new DiscountChoice(dialog, callback, aliDiscount, 1);
                TextView aliLabelView = dialog.findViewById(R.id.ali_discount);
                View aliView = dialog.findViewById(R.id.ali_pay);
                if (TextUtils.isEmpty(aliLabel)) {
                    aliLabelView.setVisibility(View.GONE);
                } else {
                    aliLabelView.setVisibility(View.VISIBLE);
                    aliLabelView.setText(aliLabel);
                }
                aliView.setOnClickListener(new ChoiceClickListener(aliChoice, 1));
                AppUtils.showSafely(dialog, "ChooseChannel");
            } else {//只支持微信支付
                payRunnable.run();
            }
        } else if (supportAliPay) {
            aliPayAction.run();
        } else {//都不支持
            payRunnable.run();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle inState) {
        // Bundle.getBoolean returns false for a missing key, so a bundle saved without these keys
        // leaves both flags false.
        if (inState != null) {
            hasUnified = inState.getBoolean("key_has_unified");
            needRefetchAfterPay = inState.getBoolean("key_need_refetch_after_zhuoyi_pay");
        }
        super.onRestoreInstanceState(inState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        final Context context = this;
        // Without a network the screen closes at once, before the keep-screen flag or any receiver
        // is set up.
        if (!AppUtils.isNetworkConnected(context)) {
            finish();//网络没有连接就不是显示支付界面
            return;
        }
        // keep screen on
        ActivityUtil.setKeepScreen(this, true);

        loadingDots.showAndPlay();

        final AtomicBoolean pending = this.contractPayPending;
        final boolean needPay = pending.get();
        Holder.instance.writeLine("will contract pay? " + pending.get());
        // The contract entry view is hidden on every resume.
        findViewById(R.id.ivip_gp_contract).setVisibility(View.GONE);
        if (needPay) {
            pending.set(false);
            runDelayed(500, new PayActionRunnable(this, 0));
        }
        /// 主动启动广播接收器，以收到网络变化的通知
        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception ignore) {
        }
        registerReceiver(connectionReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // PayActionRunnable variant 1 is scheduled 500 ms after every resume.
        runDelayed(500, new PayActionRunnable(this, 1));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("key_has_unified", hasUnified);
            outState.putBoolean("key_need_refetch_after_zhuoyi_pay", needRefetchAfterPay);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the product rows from scratch and resets the selection and the pay button text.
     * Returns with an empty list when there is no product data.
     */
    public final void populateProducts() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        selectedProduct = null;
        TextView tv = findViewById(R.id.btn_pay);
        tv.setText(R.string.paying_immediately);
        ProductAndVip productAndVip = ProductManager.currentProduct;
        final List<ColorsProduct> colorsProducts;
        ColorsProducts products;
        if (productAndVip != null && (products = productAndVip.getColorsProducts()) != null) {
            colorsProducts = products.getColorsProducts();
        } else {
            colorsProducts = null;
        }
        final LinearLayout parent = findViewById(R.id.llayout_choose_parent);

        // One MultiCallback with the pay button is shared by every row's click listener.
        final MultiCallback chosenCallback = new MultiCallback(3, this, tv);
        parent.removeAllViews();
        if (colorsProducts == null) {
            return;
        }
        // 单价最低的会员商品作为计算节省金额的基准
        ColorsProduct baseProduct = null;
        for (ColorsProduct product : colorsProducts) {
            if (product == null || product.getType() <= 0) {
                continue;
            }
            if (baseProduct == null || baseProduct.getPrice() > product.getPrice()) {
                baseProduct = product;
            }
        }
        int[] icons = {R.drawable.vip_badge_month, R.drawable.vip_badge_season, R.drawable.vip_badge_year, R.drawable.vip_badge_forever};
        for (ColorsProduct product : colorsProducts) {
            View item = inflater.inflate(R.layout.item_pay_product, null);
            TextView nameView = item.findViewById(R.id.title);
            TextView discountView = item.findViewById(R.id.discount_text);
            TextView priceView = item.findViewById(R.id.price_text);
            TextView saveView = item.findViewById(R.id.save_text);
            ImageView iconView = item.findViewById(R.id.product_icon);
            // Icons cycle by row index modulo 4, so a fifth row reuses the first icon.
            iconView.setImageResource(icons[parent.getChildCount() % 4]);
            nameView.setText(ProductTexts.typeName(product.getType()));
            // The row's name text is stored as a tag on its icon.
            iconView.setTag(R.id.tag_product_name, nameView.getText().toString());
            priceView.setText(AppUtils.formatPrice(product.getPrice()));
            int discount = product.getDiscount();
            // Discounts below 1 hide the coupon text.
            if (discount < 1) {
                discountView.setVisibility(View.GONE);
            } else {
                discountView.setVisibility(View.VISIBLE);
                discountView.setText("(券-" + AppUtils.formatPrice(discount) + ")");
            }
            Integer basePrice;
            if (baseProduct == null) {
                basePrice = null;
            } else {
                basePrice = baseProduct.getPrice();
            }
            // The base row and rows with a type of 0 or less show no savings. The amount is type ×
            // base price − own price: with a base price of 1000, a type 3 product priced 2500
            // shows 500. Type 2016 shows the forever text instead.
            if (basePrice != null && product != baseProduct && product.getType() > 0) {
                saveView.setVisibility(View.VISIBLE);
                int saved = product.getType() * basePrice - product.getPrice();
                saveView.setText(String.format(getString(R.string.save_amount),
                        product.getType() == 2016 ? getString(R.string.save_forever) : AppUtils.formatPrice(saved)));
            } else {
                saveView.setVisibility(View.GONE);
            }
            parent.addView(item);
            item.setOnClickListener(new DispatchClickListener(6, parent, chosenCallback, product));
            PayUtil.scaleSelectedItem(parent, null);
        }
    }

    /**
     * 跳转到不同的app支付宝或者微信的唤醒
     *
     * @param isAli 支付宝还是微信
     */
    public final void goPay(final boolean isAli, final ColorsProduct tempP) {
        if (isAli) {
            if (!ListUtils.isPackageInstalled(this, "com.eg.android.AlipayGphone")) {
                Toaster.showLongToast(getString(R.string.h_ali_not_support));
                return;
            }
        } else {
            if (!WeChatHelper.isWeChatInstalled()) {
                Toaster.showLongToast("没安装支付宝");
                return;
            }
        }
        AppUtils.logWithTime("goPayImp product: " + tempP + ", isAli: " + isAli);
        Gson gson = EventBuilder.gson;
        // 通过序列化深拷贝商品
        Serializable serializable;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            new ObjectOutputStream(outStream).writeObject(tempP);
            ByteArrayInputStream inStream = new ByteArrayInputStream(outStream.toByteArray());
            serializable = (Serializable) new ObjectInputStream(inStream).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        final ColorsProduct product = (ColorsProduct) serializable;
        final TaskRunner callback = new TaskRunner(11, this, tempP);
        if (product == null) {
            return;
        }
        //统一下单
        if (!AppUtils.isNetworkConnected(this)) {
            Toaster.showShortToastRes(R.string.network_unavailable);
            return;
        }
        // PayOrder receives the channel flag and the TaskRunner that holds the caller's product.
        final PayOrder order = new PayOrder(this, isAli, callback);
        // Both channels share PayOrder and the callback factory. They differ in the path and in
        // the integer passed to NetworkHelper.requestLast.
        if (isAli) {
            NoSubscriberEvent event = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
            String url = event.appBaseUrl() + "pay/ali/unifiedorder";
            NetworkHelper.requestLast(this, url, 2712, product, ConfigValue.newActionConfig(this, false, order));
        } else {
            NoSubscriberEvent event = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
            String url = event.appBaseUrl() + "pay/wx/unifiedorder";
            NetworkHelper.requestLast(this, url, 700, product, ConfigValue.newActionConfig(this, false, order));
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, refetchAfterPay checks whether a fetch is pending.
        if (hasFocus) {
            refetchAfterPay();
        }
    }

    public final void refetchAfterPay() {
        Holder.instance.writeLine("NFAZP? " + needRefetchAfterPay);
        if (needRefetchAfterPay) {
            // The flag is cleared before the fetch, so later focus changes do not start another
            // fetch until it is set again.
            needRefetchAfterPay = false;
            final PayActivityCallbacks callback = new PayActivityCallbacks(this, 0);
            final ConditionChecker conditionChecker = new ConditionChecker(5);
            ProductManager.fetchPayInfo(this, true, callback, conditionChecker);
        }
    }

    /**
     * Returns without changes when the view is missing, there is no VIP data, or the VIP type is
     * 0.
     */
    public final void updateVipText() {
        final TextView text = findViewById(R.id.ivip_vip_indicator);
        if (text == null) {
            return;
        }
        final ColorsVip vip = ProductManager.getColorsVip();
        if (vip == null) {
            return;
        }
        if (vip.getVipType() == 0) {
            return;
        }
        long longstamp = vip.getExpires();
        String leftTime;
        // A negative type counts remaining uses, and a null count shows as 0.
        final boolean isCountVip = vip.getVipType() < 0;
        if (isCountVip) {
            long total = vip.getLeftCount() == null ? 0 : vip.getLeftCount();
            leftTime = String.format("剩%d次", total);
        } else if ((longstamp / TimeUtils.DAY_MS / 365) > 160) {//长期有效
            leftTime = getString(R.string.long_vip_desc);
        } else {
            // Any other expiry is formatted as yyyyMMdd with the Locale.US format, followed by the
            // expire suffix.
            String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(longstamp));
            leftTime = date + getString(R.string.expire);
        }
        String total = getString(R.string.you_are_vip);
        text.setText(String.format(total, leftTime));
    }

    public final void trackPageEvent(int type) {
        // Every page event is logged under "pay_page" with the given type code.
        AnalyticsHelper.logEvent(this, "pay_page", EventBuilder.build(type, TrackEvent.class));
    }

    /**
     * Lets the static helpers close the screen without running the overridden finish.
     */
    private void superFinish() {
        super.finish();
    }
}
