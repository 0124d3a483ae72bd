/*
 * Runs the app against the local server from PayJobTest.start and plays each friend's phone by
 * posting JSON straight to that server. Each test opens the pay screen, taps its buttons by
 * visible text, and reads the latest dialog, the latest toast and ProductManager's membership
 * state. Waits go through settle, which polls a condition, and toast, which drains the main looper
 * first.
 */
package com.privetra.money.pay.invite;

import static com.privetra.money.pay.PayJobTest.logIn;
import static com.privetra.money.pay.PayJobTest.settle;
import static com.privetra.money.pay.PayJobTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.Host;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.R;
import com.privetra.support.AppHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Invites: the friends who took this user's invite code, exchanged in groups of the
 * product's floor for membership days, and the pay screen's invite-code and exchange-code dialogs.
 * The friends are other phones; they reach the local server as their own apps would.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InviteJobTest {

    @After
    public void leave() {
        // Runs even when an assertion fails, so each start() is matched by a leave.
        Host.leave();
    }

    @Test
    public void invitedFriendsAreListedAndTheFloorOfThemIsExchangedForMembership() throws Exception {
        ColorsApplication app = start();
        logIn(app, "INVITER");
        // Read only after logIn, so the friends accept this user's code.
        String code = AppHolder.settings.getInviteCode();
        // Four friends, one more than the floor of three, so a selection can fall short before it
        // succeeds.
        for (String friend : new String[]{"小红", "小明", "小刚", "小丽"}) {
            otherPhone(friend, code);
        }
        PayActivity pay = openPay(app);
        tap(pay, "邀请好友");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("每邀请3位好友可获得7天", ((TextView) dialog.findViewById(R.id.invite_desc)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Robolectric only records the started activity, so the test builds the invite list from
        // its intent.
        Intent intent = shadowOf(pay).getNextStartedActivityForResult().intent;

        ActivityController<InviteListActivity> controller = Robolectric.buildActivity(InviteListActivity.class, intent).setup();
        InviteListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.rv_invites);
        // Waits until all four rows are laid out before reading them.
        settle(() -> rows.getChildCount() == 4, 200);
        assertEquals(4, rows.getChildCount());
        assertEquals("小红", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // Two of three: the screen asks for one more and sends nothing.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        list.rightIcon.performClick();
        // Three needed, two chosen: 3 − 2 = 1 more.
        assertEquals("人数不够，需要3个，还要1个", toast());
        // The fourth row makes three, and the same button now exchanges them.
        rows.getChildAt(3).performClick();
        list.rightIcon.performClick();
        settle(list::isFinishing, 200);
        assertEquals("兑换成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(ProductManager.isVipActive());

        // Robolectric does not pass a finished activity's result back to its caller, so the test
        // calls onActivityResult on the pay screen itself.
        pay.onActivityResult(2244, Activity.RESULT_OK, null);
        assertTrue(((TextView) pay.findViewById(R.id.ivip_vip_indicator)).getText().toString().startsWith("你已是会员，"));
    }

    @Test
    public void inviteCodeAndExchangeCodeDialogsShowTheServersAnswers() throws Exception {
        ColorsApplication app = start();
        // Made before this user logs in; with no code to accept, the friend only registers and
        // returns its own invite code.
        String friendsCode = otherPhone("老王", null);
        logIn(app, "INVITEE");
        PayActivity pay = openPay(app);

        tap(pay, "填邀请码");
        Dialog accept = ShadowDialog.getLatestDialog();
        assertEquals("填写好友的邀请码，你可以获得7天", ((TextView) accept.findViewById(R.id.invite_desc)).getText().toString());
        // Confirming with the field empty only prompts for a code.
        accept.findViewById(R.id.dialog_ok).performClick();
        assertEquals("请填写邀请码", toast());
        // An unknown code brings back the server's error as a toast and grants nothing.
        type(accept, "NOSUCH");
        settle(() -> "找不到对象".equals(ShadowToast.getTextOfLatestToast()), 200);
        assertEquals("找不到对象", toast());
        assertFalse(ProductManager.isVipActive());
        // The friend's real code closes the dialog and turns membership on.
        type(accept, friendsCode);
        settle(() -> !accept.isShowing(), 200);
        assertEquals("已接受邀请", toast());
        assertTrue(ProductManager.isVipActive());

        // A second code is refused: the user is no longer new.
        tap(pay, "填邀请码");
        Dialog again = ShadowDialog.getLatestDialog();
        type(again, friendsCode);
        settle(() -> "已经不是新用户了".equals(ShadowToast.getTextOfLatestToast()), 200);
        assertEquals("已经不是新用户了", toast());
        // After a refusal the dialog stays open for another try.
        assertTrue(again.isShowing());

        // Exchange codes: the confirm button shows once something is typed; the server knows none.
        tap(pay, "邀请好友");
        Dialog exchange = ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.edit)).setText("GIFT2024");
        exchange.findViewById(R.id.invite_confirm).performClick();
        settle(() -> "兑换码错误".equals(ShadowToast.getTextOfLatestToast()), 200);
        assertEquals("兑换码错误", toast());

        // Sharing hands the user's own invite code to the system's share sheet.
        tap(pay, "邀请好友");
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        Intent chooser = shadowOf(pay).getNextStartedActivity();
        // The chooser carries the actual send intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("邀请码：" + AppHolder.settings.getInviteCode()));
    }

    /** Types into the dialog's code field and confirms. */
    private static void type(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edit)).setText(code);
        dialog.findViewById(R.id.dialog_ok).performClick();
    }

    /**
     * A friend's phone: its app logs its user in at the local server (activation code = name)
     * and, given an invite code, accepts it. Returns the friend's own invite code.
     */
    private static String otherPhone(String name, String inviteCode) throws IOException {
        // Source 4 with the name as both sourceID and nickname; four distinct names give the four
        // rows the list expects.
        JsonObject user = new JsonObject();
        user.addProperty("source", 4);
        user.addProperty("sourceID", name);
        user.addProperty("nickName", name);
        // The reply's data object holds this friend's own invite code.
        String own = post("/app/user/puts", user).getAsJsonObject("data").get("inviteCode").getAsString();
        if (inviteCode != null) {
            JsonObject common = new JsonObject();
            // Acceptance names the friend in commonParam, with source as the string "4", and posts
            // to the invite code's path.
            common.addProperty("source", "4");
            common.addProperty("user_source", name);
            JsonObject body = new JsonObject();
            body.add("commonParam", common);
            // Any code but 0 fails the test here, at the friend's side, rather than later on the
            // screen.
            assertEquals(0, post("/app/invite/accept/" + inviteCode, body).get("code").getAsInt());
        }
        return own;
    }

    private static JsonObject post(String path, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Host.server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The body stream is closed before the response is read, which completes the request.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a refused request surfaces as an
        // IOException.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static PayActivity openPay(ColorsApplication app) throws Exception {
        PayActivity.start(app);
        // PayActivity.start only records an intent on the application; the test builds the pay
        // screen from that intent.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A condition that is never true makes settle wait out its whole bound of 10, letting
        // startup work finish.
        settle(() -> false, 10);
        return pay;
    }

    /** Taps the screen's button that shows this text. */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is a case-insensitive contains on view text, so a label inside a longer one
        // would also be found.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so the tap cannot land on the wrong view.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    private static String toast() {
        // A toast posted from a callback appears only once the main looper is idled; with no new
        // toast this returns the previous one.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
