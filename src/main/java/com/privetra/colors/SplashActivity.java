/*
 * Launch screen that gates the app on the privacy and user agreement dialog, then routes onward.
 * If ColorPrefs already records the dialog as shown, it initialises the app and calls
 * routeNextScreen; otherwise it builds the agreement dialog, whose buttons go to
 * DialogClickListener4 with a CallbackDispatcher bound to this activity. routeNextScreen shows a
 * blocking no-network dialog, starts SplashAdActivity for request code 90, or opens
 * ColorEntryActivity, and onActivityResult turns code 90 into the same ColorEntryActivity start.
 */
package com.privetra.colors;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.privetra.activity.AlphaActivity;
import com.privetra.ad.Sp;
import com.privetra.ad.SplashAdActivity;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.money.pay.PayStatus;
import com.privetra.support.ActionSpan;
import com.privetra.support.AdLoader;
import com.privetra.support.AdUtils;
import com.privetra.support.AppUtils;
import com.privetra.support.ButtonClickHandler;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.ColorFavorites;
import com.privetra.support.DialogClickListener7;
import com.privetra.support.DialogClickListener4;
import com.privetra.support.LinkOpener;
import com.privetra.support.ScrollTracker;
import com.privetra.support.SystemProps;
import com.privetra.support.TaskRunnable;

import java.util.HashSet;

@SuppressWarnings({"unused", "NullableProblems"})
public class SplashActivity extends AlphaActivity {
    public static final int defaultFlag;

    // With a connection, a stored splash_show_type other than 1000 refreshes
    // SystemProps.serviceBridge, calls AdUtils.prepareAd(19) and asks for the ad screen unless
    // AdUtils.checkFetchLimit(19) is true; type 1000 skips all of that. Without a connection
    // nothing is started.
    public final void routeNextScreen() {
        boolean showAd = false;
        if (AppUtils.isNetworkConnected(this)) {
            Sp preferences = Sp.getInstance(this);
            // A missing key reads as 0, which is not 1000, so with no stored type the ad branch is
            // tried.
            int type = ((SharedPreferences) preferences.target).getInt("splash_show_type", 0);
            if (type != 1000) {
                SystemProps.serviceBridge.refresh();
                AdUtils.prepareAd(19);
                if (!AdUtils.checkFetchLimit(19)) {
                    showAd = true;
                }
            }
        }
        else {
            // 无网络时提示，不进入下一页
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.no_network);
            builder.setPositiveButton(getString(R.string.retry), new DialogClickListener7(0));
            builder.setNegativeButton(getString(R.string.exit_app), new DialogClickListener7(1));
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            AppUtils.showSafely(dialog, "NoNet");
            // getButton yields the buttons only after the dialog has been shown, so these lookups
            // follow showSafely and are null-checked.
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(Color.BLACK);
                // A listener set on the button itself replaces the dialog's own click handling, so
                // retry no longer dismisses the dialog by default.
                positiveButton.setOnClickListener(new ButtonClickHandler(2, this));
            }
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(Color.BLACK);
            }
            return;
        }

        // The ad screen opens only if each check passes in turn: still connected,
        // ColorFavorites.isAdRemoved false, PayStatus.shouldShowAds true, not a debug build.
        // reportShow gets a distinct code before the chain and after each passed check; any
        // failure falls through to the entry screen.
        if (showAd) {
            System.currentTimeMillis();
            SplashAdActivity.reportShow(1000000102);
            if (AppUtils.isNetworkConnected(this)) {
                SplashAdActivity.reportShow(1000000108);
                if (!ColorFavorites.isAdRemoved(this)) {
                    SplashAdActivity.reportShow(1000000111);
                    if (PayStatus.shouldShowAds()) {
                        SplashAdActivity.reportShow(1000000109);
                        if (!SystemProps.isDebugBuild()) {
                            SplashAdActivity.reportShow(1000000110);
                            Intent intent = new Intent(this, SplashAdActivity.class);
                            // This activity stays alive so onActivityResult can receive code 90
                            // and then open the entry screen.
                            startActivityForResult(intent, 90);
                            System.currentTimeMillis();
                            return;
                        }
                    }
                }
            }
        }

        startActivity(new Intent(this, ColorEntryActivity.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-entry guard: a non-root instance launched by a MAIN intent with the LAUNCHER category
        // finishes at once, as does any instance, task root included, whose intent has
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT; neither reaches the consent check.
        Intent intent = this.getIntent();
        if (intent != null) {
            if (this.isTaskRoot()) {

            }
            else if (intent.hasCategory("android.intent.category.LAUNCHER") && intent.getAction() != null && "android.intent.action.MAIN".equals(intent.getAction())) {
                this.finish();
                return;
            }

            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                this.finish();
                return;
            }
        }

        SharedPreferences privatePrefs = ColorPrefs.getInstance(this).prefs;
        // Defaults to false, so the agreement dialog keeps appearing until true is stored under
        // this key.
        boolean hasShowPrivateDialog = privatePrefs.getBoolean("has_show_private_dialog", false);
        if (hasShowPrivateDialog) {
            //隐私对话框已经被显示
            ColorsApplication.initApp(getApplicationContext());
            routeNextScreen();
        }
        else {
            CallbackDispatcher onConfirm = new CallbackDispatcher(3, this);
            AdLoader dataUpdated = new AdLoader(this, 9);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.private_dialog_layout, null);
            builder.setView(view);
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
            ScrollTracker tracker = new ScrollTracker(scrollView);
            // One set is shared by the TaskRunnable and both LinkOpeners, so link taps and button
            // handlers see the same contents.
            HashSet hintCode5 = new HashSet<>();
            TaskRunnable runnable = new TaskRunnable(tracker, hintCode5, this, dataUpdated);
            TextView title = (TextView) view.findViewById(R.id.title);
            // The text is cut around the two bracketed titles: before the privacy title, between
            // the titles, and after the user agreement title. Both must be present with the
            // privacy title first, or substring throws. Example: 'A《隐私政策》B《用户协议》C' gives l1 = 1,
            // l2 = 8, wh = 6, so the plain parts are 'A', 'B' and 'C'.
            String txt1 = getString(R.string.private_and_user_agreement_v2);
            int wh = "《隐私政策》".length();
            int l1 = txt1.indexOf("《隐私政策》");
            int l2 = txt1.indexOf("《用户协议》");

            String str8 = txt1.substring(0, l1);
            // Only the plain parts pass through Html.fromHtml; the titles are appended as literal
            // text carrying click spans.
            Spanned htmlA = Html.fromHtml(str8);
            title.setText(htmlA);

            LinkOpener privacyOpener = new LinkOpener(hintCode5, this, 0);
            String str6 = "《隐私政策》";
            SpannableString ss = new SpannableString(str6);
            ActionSpan clickSpan = new ActionSpan(1, privacyOpener);
            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            int spanFlags = 17;
            ss.setSpan(clickSpan, 0, str6.length(), spanFlags);
            title.append(ss);

            String s2 = txt1.substring(l1 + wh, l2);
            title.append(Html.fromHtml(s2));

            LinkOpener agreementOpener = new LinkOpener(hintCode5, this, 1);
            String str7 = "《用户协议》";
            SpannableString ss2 = new SpannableString(str7);
            ActionSpan clickSpan2 = new ActionSpan(1, agreementOpener);
            int flags = 17;
            ss2.setSpan(clickSpan2, 0, str7.length(), flags);
            title.append(ss2);

            String s3 = txt1.substring(l2 + str7.length());
            title.append(Html.fromHtml(s3));
            title.setTag(R.id.tag_type1, "PrivateContent");
            // Without LinkMovementMethod the TextView would not deliver taps to the click spans.
            title.setMovementMethod(LinkMovementMethod.getInstance());

            View negativeBtn = view.findViewById(R.id.negativeBtn);
            // Both buttons share the runnable, dialog and onConfirm; the last argument, 0 here and
            // 1 for the positive button, tells them apart.
            DialogClickListener4 negativeListener = new DialogClickListener4(runnable, dialog, onConfirm, 0);
            negativeBtn.setOnClickListener(negativeListener);
            View positiveButton = view.findViewById(R.id.positiveBtn);
            DialogClickListener4 positiveListener = new DialogClickListener4(runnable, dialog, onConfirm, 1);
            positiveButton.setOnClickListener(positiveListener);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.setCancelable(false);
            dialog.requestWindowFeature(1);
            AppUtils.showSafely(dialog, "Private");
            // The size is set after showing so it replaces the default window size. Portrait uses
            // seven eighths of the screen width and 1.2 times that as height; landscape mirrors
            // this from the height. Division comes first: 1080 px gives 1080 / 8 * 7 = 945 wide
            // and (int) (945 * 1.2) = 1134 high.
            DisplayMetrics metr = this.getResources().getDisplayMetrics();
            int m1 = metr.widthPixels;
            int m2 = metr.heightPixels;
            int width;
            int height;
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = m1 / 8 * 7;
                height = (int) (width * 1.2);
            }
            else {
                height = m2 / 8 * 7;
                width = (int) (height * 1.2);
            }

            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the ad screen, cancel included, leads to the entry screen; other request
        // codes are ignored.
        if (requestCode == 90) {
            this.startActivity(new Intent(this, ColorEntryActivity.class));
            this.finish();
        }
    }

    static {
        defaultFlag = 0;
    }
}
