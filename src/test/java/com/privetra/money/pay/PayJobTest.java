/*
 * Drives the membership purchase flow against Host.server, the local server. start clears the
 * static state the JVM keeps between tests. logIn signs in with an activation code through the
 * account code, installPayApps adds the two pay apps to the package manager, and openPay opens
 * PayActivity from the intent PayActivity.start sends. The tests tap views found by their text,
 * read toasts and dialogs, and poll with settle, which advances both real time and the main
 * looper's clock. An order only counts as paid after the test's own call to Host.server.markPaid.
 */
package com.privetra.money.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetra.account.AppHelper;
import com.privetra.account.wxapi.WXPayEntryActivity;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.Host;
import com.privetra.money.pay.entity.accountless.ColorsProduct;
import com.privetra.pay.AgreementActivity;
import com.privetra.support.AppHolder;
import com.privetra.support.CallbackTask;
import com.privetra.support.ConfigValue;
import com.privetra.support.Defaults2;
import com.privetra.support.ErrorLogger;
import com.privetra.support.ExitGuard;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.MultiCallback;
import com.privetra.support.NetworkHelper;
import com.privetra.support.NoSubscriberEvents;
import com.privetra.support.TextCallback;
import com.privetra.support.UserAccount;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The membership purchase screen: the server's products, the pay channels, the order at the
 * local server and the pay stand-ins, which never pay.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayJobTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so Host.leave runs before the
     * next test builds its host.
     */
    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void payScreenListsTheServersProductsAndAnAlipayOrderStaysUnpaid() throws Exception {
        // start has to come first, so that no product or account is left over from an earlier
        // test.
        ColorsApplication app = start();
        logIn(app, "PAY-ALI");
        installPayApps(app);
        PayActivity pay = openPay(app);

        LinearLayout rows = pay.findViewById(R.id.llayout_choose_parent);
        // One row for each of the three products the server returns.
        assertEquals(3, rows.getChildCount());
        // A null coupon or saving means that view is hidden in the row; assertRow compares its
        // text only while it is visible.
        assertRow(rows.getChildAt(0), "1个月", "12", null, null);
        assertRow(rows.getChildAt(1), "1年", "68", null, "省76");
        assertRow(rows.getChildAt(2), "永久", "128", "(券-10)", "省超多");

        rows.getChildAt(1).performClick();
        // Choosing a row puts its price and name on the pay button.
        assertEquals("68 / 1年", text(pay, R.id.btn_pay));
        tap(pay, "去支付");
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof PayAppChoosingDialog);
        // Each channel's discount is shown in the chooser.
        assertEquals("立减3元", text(chooser, R.id.wx_discount));
        assertEquals("立减1.5元", text(chooser, R.id.ali_discount));
        chooser.findViewById(R.id.ali_pay).performClick();

        // The order is made at the server; the Alipay stand-in answers cancelled, so the order
        // stays unpaid and the membership does not change.
        settle(() -> "支付宝支付已取消".equals(toast()), 200);
        assertEquals("支付宝支付已取消", toast());
        // Alipay order ids start with A, and WeChat order ids with W (see the WeChat test).
        assertTrue(Host.server.lastOrderId().startsWith("A"));
        assertFalse(ProductManager.isVipActive());
        // Without a membership the indicator stays empty.
        assertEquals("", text(pay, R.id.ivip_vip_indicator));
    }

    @Test
    public void payingNeedsTheServersProductsALoginAndAChosenProduct() throws Exception {
        ColorsApplication app = start();
        // No product was fetched yet: the screen does not open.
        PayActivity.start(app);
        // After start, currentProduct is null, so PayActivity.start starts nothing and shows a
        // toast instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("暂无可购买的套餐", toast());

        logIn(app, "PAY-RULES");
        PayActivity pay = openPay(app);
        // No row has been chosen yet.
        tap(pay, "去支付");
        assertEquals("请选择套餐", toast());

        // Without a pay app on the device no order is made.
        String before = Host.server.lastOrderId();
        ((LinearLayout) pay.findViewById(R.id.llayout_choose_parent)).getChildAt(1).performClick();
        // The second row is chosen, but installPayApps was not called in this test, so the pay app
        // check fails before any order is made.
        tap(pay, "去支付");
        assertEquals("没安装支付宝", toast());
        // With a condition that is never true, settle runs all 20 rounds, about a second of real
        // time, so any order request could have reached the server before the ids are compared.
        settle(() -> false, 20);
        // The last order id is unchanged, so no order was made.
        assertEquals(before, Host.server.lastOrderId());

        // The settings screen's logout: the account leaves, and paying asks for a login again.
        ErrorLogger.reset();
        // Gives the logout's effects time to settle on both the background threads and the main
        // looper before paying is tried again.
        settle(() -> false, 20);
        tap(pay, "去支付");
        assertEquals("请先登录", toast());
        // No dialog was shown at all in this test, so the chooser never opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void renewalChoiceThenAWeChatOrderThatATestMarksPaidGrantsTheMembershipOnce() throws Exception {
        ColorsApplication app = start();
        logIn(app, "PAY-WX");
        installPayApps(app);
        PayActivity pay = openPay(app);
        ((LinearLayout) pay.findViewById(R.id.llayout_choose_parent)).getChildAt(0).performClick();
        tap(pay, "去支付");
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The monthly product shows no WeChat discount in the chooser.
        assertEquals(View.GONE, chooser.findViewById(R.id.wx_discount).getVisibility());
        chooser.findViewById(R.id.wx_pay).performClick();

        // The monthly product offers renewal at 10 instead of 12; without the box ticked, the
        // third tap pays the plain price.
        Dialog renewal = ShadowDialog.getLatestDialog();
        assertTrue(renewal instanceof PayRenewalChoosingDialog);
        // 12 − 10 gives the 2 a month that the agreement text and the ticked price show.
        assertTrue(text(renewal, R.id.renewal_agreement).startsWith("优惠2 元/月"));
        assertEquals("确认支付 ¥12", text(renewal, R.id.renewal_confirm));
        renewal.findViewById(R.id.renewal_check).performClick();
        assertEquals("确认支付 ¥10（每月省2元）", text(renewal, R.id.renewal_confirm));
        // The second click unticks the box again, so the plain price of 12 applies.
        renewal.findViewById(R.id.renewal_check).performClick();
        renewal.findViewById(R.id.renewal_confirm).performClick();
        // The first confirm without renewal only shows this toast and makes no order.
        assertEquals("放弃优惠吗?", toast());
        // The id from before is kept so that settle can wait for a new one to appear.
        String before = Host.server.lastOrderId();
        renewal.findViewById(R.id.renewal_confirm).performClick();
        renewal.findViewById(R.id.renewal_confirm).performClick();
        settle(() -> !Objects.equals(before, Host.server.lastOrderId()), 200);
        String order = Host.server.lastOrderId();
        // A W prefix marks an order made through the WeChat path.
        assertTrue(order.startsWith("W"));
        // Making the order alone does not grant the membership.
        assertFalse(ProductManager.isVipActive());

        // The test's own call marks the order paid; WeChat's answer then brings the membership.
        assertTrue(Host.server.markPaid(order));
        WXPayEntryActivity answer = weChatAnswers(order);
        // The entry screen finishes once it has handled the answer, so settle waits on that.
        settle(answer::isFinishing, 200);
        assertEquals("支付成功", toast());
        assertTrue(ProductManager.isVipActive());
        // The server's granted membership reads back as type 1 here.
        assertEquals(1, ProductManager.getColorsVip().getVipType());
        assertTrue(text(pay, R.id.ivip_vip_indicator).startsWith("你已是会员，"));
        // A second markPaid on the same order returns false, so it is paid only once.
        assertFalse(Host.server.markPaid(order));
    }

    @Test
    public void aCancelledPaymentAsksWhyAndCannotPayOffersTheService() throws Exception {
        ColorsApplication app = start();
        logIn(app, "PAY-CANCEL");
        PayActivity pay = openPay(app);
        PayResp cancelled = new PayResp();
        // -2 is the WeChat SDK's code for a payment the user cancelled.
        cancelled.errCode = -2;
        // The entry screen is built on its own, with no pay request before it, and handed the
        // cancel.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        settle(() -> false, 20);

        // The dialog that asks for a reason, which the cancel brought up.
        Dialog reasons = ShadowDialog.getLatestDialog();
        LinearLayout items = reasons.findViewById(R.id.ll_items);
        assertEquals("为何取消？是时候为热爱投资了", text(reasons, R.id.tv_label));
        // Three reasons with a divider between each two.
        assertEquals(5, items.getChildCount());
        // Children 0, 2 and 4 are the reasons and 1 and 3 the dividers, so child 4 is the third
        // reason.
        assertEquals("无法付款", ((TextView) items.getChildAt(4)).getText().toString());
        items.getChildAt(4).performClick();
        assertFalse(reasons.isShowing());
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service.isShowing());
        // The customer service offer is a platform AlertDialog, so its title is read through its
        // shadow.
        assertEquals("找客服?", shadowOf((android.app.AlertDialog) service).getTitle().toString());
        // The pay screen stays open behind the offer.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void closingWithoutBuyingOffersToPayOnOrToLeaveWithAPrayer() throws Exception {
        ColorsApplication app = start();
        logIn(app, "PAY-PRAY");
        PayActivity pay = openPay(app);
        // With nothing bought, closing shows the prayer dialog instead of finishing.
        tap(pay, "关闭");
        Dialog pray = ShadowDialog.getLatestDialog();
        assertTrue(text(pray, R.id.pray_title).startsWith("支付中，已为你祈祷"));
        assertEquals("祈祷支付成功", text(pray, R.id.pray_text));
        // Paying on from the prayer dialog closes it and goes back to the pay path.
        pray.findViewById(R.id.pray_pay).performClick();
        assertFalse(pray.isShowing());
        assertFalse(pay.isFinishing());
        // That pay path meets the same check as a plain tap with no product chosen.
        assertEquals("请选择套餐", toast());

        // Each showing counts the prayers; leaving with one closes the screen.
        tap(pay, "关闭");
        pray = ShadowDialog.getLatestDialog();
        // The second showing counts the second prayer.
        assertEquals("第2次祈祷", text(pray, R.id.pray_text));
        pray.findViewById(R.id.pray_text).performClick();
        // Tapping the prayer text closes the screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void agreementShowsTheAppNameAndTodaysDate() throws Exception {
        ColorsApplication app = start();
        logIn(app, "PAY-AGREEMENT");
        PayActivity pay = openPay(app);
        tap(pay, "会员服务协议");
        Intent intent = shadowOf(pay).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals("色彩 会员服务协议", text(agreement, R.id.tv_name));
        // The expected date is formatted here at run time in the same yyyy.MM.dd pattern;
        // Locale.US gives ASCII digits.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date()), text(agreement, R.id.tv_date));
    }

    /**
     * The app's own server client against the local server: the product fetch, a
     * WeChat order, and the order query, which fails while the order is unpaid and leaves the
     * membership as it was.
     */
    @Test
    public void clientFetchesTheProductAndAnUnpaidOrderLeavesTheMembership() throws Exception {
        ColorsApplication app = start();
        logIn(app, "PAY-CLIENT");
        // One-element arrays let the lambdas and the listener store their results for the test to
        // read.
        String[] product = new String[1];
        ProductManager.fetchPayInfo(app, true, reply -> product[0] = reply, null);
        // Waits up to 400 rounds, about 20 seconds, for the product reply.
        settle(() -> product[0] != null, 400);
        assertEquals(3, ProductManager.currentProduct.getColorsProducts().getColorsProducts().size());
        // Integer.valueOf compares as objects, so a null from getFeatureLimit fails the assertion
        // instead of throwing on unboxing.
        assertEquals(Integer.valueOf(20), ProductManager.getFeatureLimit(210));

        String[] order = new String[1];
        // Both callbacks fill order[0], so settle stops on either. An error's text will not hold
        // the order id, so it fails the check below.
        MessageErrorListener onOrder = new MessageErrorListener() {
            @Override
            public void onMessage(String reply) {
                order[0] = reply;
            }

            @Override
            public void onError(Throwable error) {
                order[0] = String.valueOf(error);
            }
        };
        // Index 1 is the yearly product, the second row on the pay screen.
        ColorsProduct year = ProductManager.currentProduct.getColorsProducts().getColorsProducts().get(1);
        NetworkHelper.requestLast(app, NoSubscriberEvents.NO_SUBSCRIBER_EVENT.appBaseUrl() + "pay/wx/unifiedorder", 700, year,
                ConfigValue.newActionConfig(app, true, onOrder));
        settle(() -> order[0] != null, 400);
        // The reply to the order request holds the id the server gave the new order.
        assertTrue(order[0].contains(Host.server.lastOrderId()));

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        boolean[] granted = new boolean[1];
        // The order is still unpaid, so the query fails and the granting callback must not run.
        AppHelper.queryPayOrder(entry, false, Host.server.lastOrderId(), () -> granted[0] = true);
        settle(entry::isFinishing, 400);
        assertEquals("操作失败", toast());
        assertFalse(granted[0]);
        // After the failed query there is still no membership object.
        assertNull(ProductManager.getColorsVip());
        assertFalse(ProductManager.isVipActive());
    }

    /**
     * Host.start, and what a fresh process of the app holds in memory: no product, no account and
     * no tap remembered by the repeat guard yet. The test JVM keeps them from the last test's app.
     */
    public static ColorsApplication start() throws Exception {
        ColorsApplication app = Host.start();
        // Without a fetched product, PayActivity.start refuses to open the screen.
        ProductManager.currentProduct = null;
        Defaults2.DEFAULT.user = null;
        ((SparseArray<?>) ExitGuard.instance.target).clear();
        return app;
    }

    /** The activation-code login of the settings screen, through the app's own account code. */
    public static void logIn(ColorsApplication app, String code) throws Exception {
        UserAccount account = Defaults2.DEFAULT;
        // isLoggedIn reads the backend set here, so it must be this account.
        AppHolder.settings.backend = account;
        boolean[] fetched = new boolean[1];
        TextCallback onProduct = reply -> fetched[0] = true;
        // The code enters through onText. CallbackTask's callback then runs startPay, and the
        // MultiCallback's onProduct sets fetched once the product arrives.
        new CallbackTask(0, account, (TextCallback) id -> account.startPay(app,
                new MultiCallback(1, (Runnable) () -> { }, onProduct))).onText(code);
        // Up to 1200 rounds, about a minute, for the login and the product fetch.
        settle(() -> fetched[0], 1200);
        // Ends the helper with an assertion, so a failed login stops the test at the helper rather
        // than later.
        assertTrue(AppHolder.settings.isLoggedIn());
    }

    /**
     * Alipay and WeChat as the device has them. The WeChat SDK takes only an app signed with
     * WeChat's own certificate, which the SDK carries.
     */
    private static void installPayApps(ColorsApplication app) throws Exception {
        String sdk;
        // ISO-8859-1 maps each byte to one char, so ASCII hex stored in the class file comes out
        // as the same text.
        try (InputStream in = IWXAPI.class.getResourceAsStream("WXApiImplComm.class")) {
            sdk = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        // Takes the first run of at least 604 lowercase hex characters that starts with 3082, the
        // way a DER-encoded certificate begins in hex.
        Matcher certificate = Pattern.compile("3082[0-9a-f]{600,}").matcher(sdk);
        assertTrue(certificate.find());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Signature's String constructor takes a hex string, so the matched text can be passed to
        // it as is.
        weChat.signatures = new Signature[]{new Signature(certificate.group())};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Alipay is added by package name only, with no signature.
        shadowOf(app.getPackageManager()).installPackage(alipay);
    }

    /** WeChat's answer to the pay request, as it hands it to the app's pay entry screen. */
    private static WXPayEntryActivity weChatAnswers(String prepayId) {
        PayResp paid = new PayResp();
        // 0 is the WeChat SDK's success code.
        paid.errCode = 0;
        paid.prepayId = prepayId;
        // A fresh entry screen, fully set up, receives the answer the way WeChat would deliver it.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(paid);
        return entry;
    }

    /** The screen as PayActivity.start opens it. */
    private static PayActivity openPay(ColorsApplication app) throws Exception {
        PayActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // Ten rounds, about half a second, for the screen's startup work before the test reads it.
        settle(() -> false, 10);
        return pay;
    }

    private static void assertRow(View row, String name, String price, String coupon, String saving) {
        // A row is checked through its title, price, coupon and saving views.
        assertEquals(name, ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(price, ((TextView) row.findViewById(R.id.price_text)).getText().toString());
        TextView couponView = row.findViewById(R.id.discount_text);
        // Hidden views read as null, so passing null asserts that the view is hidden.
        assertEquals(coupon, couponView.getVisibility() == View.VISIBLE ? couponView.getText().toString() : null);
        TextView saveView = row.findViewById(R.id.save_text);
        assertEquals(saving, saveView.getVisibility() == View.VISIBLE ? saveView.getText().toString() : null);
    }

    private static String text(Activity activity, int id) {
        // The Activity and Dialog overloads differ only in where findViewById looks.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the screen's button that shows this text. */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given text, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a text that shows on two views fails the test instead
        // of tapping one of them.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** The last toast, once the main thread has shown what was posted to it. */
    private static String toast() {
        // Runs due main-thread work first, so a toast posted but not yet shown is counted.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    public static void settle(BooleanSupplier until, int rounds) throws InterruptedException {
        // The app's background executors run in real time, its main thread's delays on the
        // looper's clock.
        for (int i = 0; i < rounds && !until.getAsBoolean(); i++) {
            // The condition is checked before each round, so a true condition at the start means
            // no wait. Each round sleeps 50 ms of real time and then advances the looper by 50 ms;
            // 200 rounds come to about 10 seconds.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // One last run of the looper handles what the background work posted during the final
        // sleep.
        ShadowLooper.idleMainLooper();
    }
}
