/*
 * Runs the launch splash ad flow. onCreate reports Splash_Pending and reads splash_show_type from
 * Sp's preferences. It then finishes at once, hands the flow to Constants3.helper.showAd, or
 * builds an Observable from the first source SystemProps enables and subscribes two
 * SplashAdConsumer callbacks. Every finish and back press plays the slide-out animation.
 */
package com.privetra.ad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privetra.colors.R;
import com.privetra.support.AppUtils;
import com.privetra.support.SystemProps;
import com.privetra.support.CallbackTask;
import com.privetra.support.Constants3;
import com.privetra.support.FullScreenAdProviderHolder;
import com.privetra.support.LoaderSplashSource;
import com.privetra.support.SplashAdConsumer;
import com.privetra.support.SplashAdSubscriber;
import com.privetra.support.SplashAdProvider;
import com.privetra.support.SplashAdProviderHolder;
import com.privetra.support.SplashResultHandler;
import com.privetra.support.StoreHolder;
import com.privetra.support.TaskSubscriber;

import io.reactivex.Observable;

public class SplashAdActivity extends AppCompatActivity {
    public static final int DEFAULT;
    static {
        DEFAULT = 0;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Splash_Pending (1000000103) matches no case in reportShow, so it is tracked unchanged
        // unless excluded.
        reportShow(AdTrack.Splash_Pending);
        setContentView(R.layout.activity_splash_ad);
        // Start time handed to every handler and consumer below.
        final long ready = System.currentTimeMillis();

        int STRATEGY = ((SharedPreferences) Sp.getInstance(this).target).getInt("splash_show_type", DEFAULT);
        // 1000 means the splash is skipped
        if(STRATEGY==1000){
            setResult(Activity.RESULT_OK,getIntent());
            finish();
            return;
        }

        // Falls back to the source chain when the configured type did not take the splash
        if (!Constants3.helper.showAd(this, STRATEGY, new SplashResultHandler(this, ready), new SplashResultHandler(this, ready))) {
            final ViewGroup container = findViewById(R.id.splash_container);
            final TextView skipp=findViewById(R.id.splash_skip);
            Observable observable;
            // Only the first enabled check is used; when none is enabled, the fallback builds the
            // same TaskSubscriber as the isEnabledFlag branch.
            if (SystemProps.isFeatureEnabled(0)) {
                StoreHolder provider = FullScreenAdProviderHolder.INSTANCE;
                observable = Observable.create(new LoaderSplashSource(0, provider, this, container));
            } else if (SystemProps.serviceBridge.isEnabled(0)) {
                observable = Observable.create(new SplashAdSubscriber(this, skipp, container));
            } else if (SystemProps.isEnabledFlag(0)) {
                SplashAdProvider provider = SplashAdProviderHolder.provider;
                observable = Observable.create(new TaskSubscriber(provider, this, skipp, container));
            } else if (SystemProps.serviceBridge.isSupported(0)) {
                observable = Observable.create(new CallbackTask(2, this, container));
            } else {
                SplashAdProvider provider = SplashAdProviderHolder.provider;
                observable = Observable.create(new TaskSubscriber(provider, this, skipp, container));
            }
            // With RxJava's two-argument subscribe, the consumer built with 0 receives emitted
            // items and the one built with 1 receives the error.
            observable.subscribe(new SplashAdConsumer(this, ready, 0), new SplashAdConsumer(this, ready, 1));
        }
        // Runs on both the showAd path and the Observable path, but not on the early-return path.
        overridePendingTransition(R.anim.push_right_in, R.anim.anim_none);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key-down, so super.onKeyDown never sees it;
                // other keys fall through.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听用户离开应用事件
     */
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
    }


    @Override
    public final void finish() {
        super.finish();
        // Applied after every finish call, including the early return in onCreate.
        overridePendingTransition(R.anim.anim_none, R.anim.push_right_out);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_none, R.anim.push_right_out);
    }

    /**
     * Maps a ShowRet code to an AdTrack splash code where a case exists, then tracks it under the
     * label Splash; codes that match no case, including AdTrack values, pass through unchanged.
     */
    public static void reportShow(int code){
        // The exclusion check sees the raw code, before any mapping.
        if(AppUtils.isExcludedTrackCode(code))
            return;
        switch (code){
            // For example, SKIPP 29 becomes Splash_Skipp 1000000105, and Render 30 becomes
            // Splash_Show 1000000104.
            case ShowRet.SKIPP:
                code = AdTrack.Splash_Skipp;
                break;
            case ShowRet.BarClick:
                code = AdTrack.Splash_BarClick;
                break;
            case ShowRet.Reach_Max:
                code = AdTrack.Splash_ReachMax;
                break;
            case ShowRet.Render:
                code = AdTrack.Splash_Show;
                break;
            // Open (21) returns without tracking anything.
            case ShowRet.Open:
                return;
            default:
                break;
        }
        AppUtils.trackAd(code, "Splash");
    }
}
