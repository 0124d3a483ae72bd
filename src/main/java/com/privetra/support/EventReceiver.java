/*
 * One broadcast receiver class serves five listeners: type picks the branch in onReceive and
 * target holds the object that branch reports to. The constructors fix the pairing: BaseActivity
 * is 0, PayActivity 1, Dispatcher 2, the no-argument form 3 and LoadingActivity 4. The generic
 * AppCompatActivity constructor accepts any type, and any value outside 0 to 3 takes the loading
 * branch. Each branch filters on intent actions and ignores all others.
 */
package com.privetra.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privetra.activity.BaseActivity;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.w.catloading.CatLoadingDialog;
import com.privetra.w.catloading.LoadingActivity;

public final class EventReceiver extends BroadcastReceiver {
    public final Object target;
    public int type;
	/**
	 * The target's class must match the cast onReceive does for idx, or that cast fails when a
	 * broadcast arrives.
	 */
	public EventReceiver(AppCompatActivity context, int idx){
        super();
        this.type = idx;
        this.target = context;
    }

    public EventReceiver() {
        super();
        this.type = 3;
        // Type 3 never reads target, so this string only fills the final field.
        this.target = EventReceiver.class.getCanonicalName();
    }

    public EventReceiver(Dispatcher dispatcher) {
        super();
        this.type = 2;
        this.target = dispatcher;
    }

    public EventReceiver(BaseActivity target) {
        this(target, 0);
    }

    public EventReceiver(PayActivity target) {
        this(target, 1);
    }

    public EventReceiver(LoadingActivity target) {
        this(target, 4);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (type) {
            // Passes the close reason to the activity; the reason may be null if the intent
            // carries none.
            case 0:
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    ((BaseActivity) target).logAction(intent.getStringExtra("reason"), true);
                    return;
                }
                return;
            case 1:
                if (intent != null) {
                    intent.getAction();
                    // On pay completion the activity's local receiver is unregistered first, so
                    // later completions skip it. A failure to unregister is ignored.
                    if ("pay_finish_action".equals(intent.getAction())) {
                        AppUtils.logWithTime("P Receiver");
                        PayActivity payActivity = (PayActivity) target;
                        try {
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(payActivity.broadcastReceiver);
                        } catch (Throwable e) {
                        }
                        intent.getStringExtra("pay_param");
                        // dismissPending is used once. The completion that finds it set requests
                        // the remaining count and does not refresh the VIP text.
                        if (payActivity.dismissPending) {
                            payActivity.dismissPending = false;
                            ProductManager.requestLeftCount(new TaskDispatcher(24, this));
                            return;
                        }
                        payActivity.updateVipText();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (intent != null) {
                    // A connectivity change goes to the dispatcher handler as message 9 with the
                    // active NetworkInfo, which is null when no network is active.
                    String action = intent.getAction();
                    if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                        if (intent.hasExtra("state")) {
                            // Only an intent with a state extra is forwarded, as message 10 with
                            // arg1 set to 1 for on and 0 for off.
                            int state = intent.getBooleanExtra("state", false) ? 1 : 0;
                            Handler handler = ((Dispatcher) target).handler;
                            handler.sendMessage(handler.obtainMessage(10, state, 0));
                            return;
                        }
                        return;
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        ((Dispatcher) target).handler.sendMessage(
                                ((Dispatcher) target).handler.obtainMessage(9, ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 3:
                if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    if (AppUtils.isNetworkConnected(context)) {
                        // A missing check time reads as 0, so the first connected broadcast always
                        // passes the age test.
                        long lastCheckTime = ((SharedPreferences) VersionChecker.getInstance(context).preferences).getLong("version_check_time", 0);
                        // 3600000 ms is one hour, so an upgrade check runs only when the last
                        // recorded check is older than that.
                        if (System.currentTimeMillis() - lastCheckTime > 3600000) {
                            UpgradeChecker.checkForUpgrade(true);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                // This branch serves type 4 and any other type not handled above.
                if (intent != null) {
                    if ("finish_loading".equals(intent.getAction())) {
                        ((LoadingActivity) target).dismissLoading();
                    } else if ("change_txt".equals(intent.getAction())) {
                        LoadingActivity loadingActivity = (LoadingActivity) target;
                        if (loadingActivity.loadingDialog != null) {
                            String string = intent.getStringExtra("data");
                            CatLoadingDialog catLoadingView = loadingActivity.loadingDialog;
                            if (catLoadingView.messageView != null) {
                                int i;
                                TextView textView = catLoadingView.messageView;
                                // Empty or null text hides the message view (8, GONE) and any
                                // other text shows it (0, VISIBLE). The text is set in both cases.
                                if (TextUtils.isEmpty(string)) {
                                    i = 8;
                                } else {
                                    i = 0;
                                }
                                textView.setVisibility(i);
                                catLoadingView.messageView.setText(string);
                                return;
                            }
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }
}
