package com.privetra.ad.fm;

import android.app.Activity;

import com.privetra.support.ActivityUtil;
import com.privetra.support.DeferredColorTask;
import com.privetra.support.FullVideoSource2;
import com.privetra.support.FullVideoSubscribe;
import com.privetra.support.FullVideoSubscriber;

import io.reactivex.Observable;

import pro.dxys.ad.AdSdkDialog;
import pro.dxys.ad.AdSdkFullScreen;
import pro.dxys.ad.AdSdkReward;

/**
 * One dxys ad slot: kind 0 holds a reward video, 2 a dialog and 3 a full-screen video. An ad
 * counts only for the activity whose hash the load stored in activityHash. The same class also
 * serves as an HPACK Huffman tree node (children, symbol, terminalBits) and as an RC4 state
 * (state, indexI, indexJ) built by the no-argument constructor.
 */
public final class FMFullVideo {
    public static final int KIND_REWARD = 0;
    public static final int KIND_DIALOG = 2;
    public static final int KIND_FULL_SCREEN = 3;

    public final int kind;
    public int activityHash = -2;
    public AdSdkDialog adDialog;
    public AdSdkReward reward;
    public AdSdkFullScreen fullScreen;

    public Object children;
    public int symbol;
    public int terminalBits;

    public Object state;
    public int indexI;
    public int indexJ;

    /**
     * Not an ad slot: the RC4 state box is made here, and a tree node gets its children from its
     * builder.
     */
    public FMFullVideo() {
        this.kind = -1;
        this.state = new int[256];
    }

    /**
     * ad is an SDK ad already made for this kind, or null.
     */
    public FMFullVideo(int kind, Object ad) {
        this.kind = kind;
        switch (kind) {
            case KIND_REWARD:
                this.reward = (AdSdkReward) ad;
                break;
            case KIND_DIALOG:
                this.adDialog = (AdSdkDialog) ad;
                break;
            default:
                this.fullScreen = (AdSdkFullScreen) ad;
                break;
        }
    }

    /**
     * Loads this slot's ad. The codes arrive on the returned stream; 11 means loaded.
     */
    public final Observable loadAd(Activity activity) {
        switch (this.kind) {
            case KIND_REWARD:
                return Observable.create(new FullVideoSubscriber(this, activity, 1));
            case KIND_DIALOG:
                return Observable.create(new FullVideoSubscribe(this, activity, 1));
            default:
                return Observable.create(new FullVideoSource2(this, activity, 1));
        }
    }

    /**
     * Loads, and shows the ad as soon as it has loaded when showWhenLoaded is set.
     */
    public final Observable load(Activity activity, boolean showWhenLoaded) {
        int type;
        switch (this.kind) {
            case KIND_REWARD:
                type = 2;
                break;
            case KIND_DIALOG:
                type = 3;
                break;
            default:
                type = 4;
                break;
        }
        return Observable.create(new DeferredColorTask(this, activity, showWhenLoaded, type));
    }

    /**
     * Shows the loaded ad; 10 arrives instead when there is none for this activity.
     */
    public final Observable show(Activity activity) {
        switch (this.kind) {
            case KIND_REWARD:
                return Observable.create(new FullVideoSubscriber(this, activity, 0));
            case KIND_DIALOG:
                return Observable.create(new FullVideoSubscribe(this, activity, 0));
            default:
                return Observable.create(new FullVideoSource2(this, activity, 0));
        }
    }

    public final boolean isAvailable(Activity activity) {
        switch (this.kind) {
            case KIND_REWARD:
                return canShow(activity);
            case KIND_DIALOG:
                return isReady(activity);
            default:
                return isLoadedFor(activity) && this.fullScreen != null;
        }
    }

    /**
     * A reward video is there for this living activity.
     */
    public final boolean canShow(Activity activity) {
        return isLoadedFor(activity) && this.reward != null;
    }

    /**
     * A dialog ad is there for this living activity.
     */
    public final boolean isReady(Activity activity) {
        return isLoadedFor(activity) && this.adDialog != null;
    }

    /**
     * A new load begins, so the previous activity mark no longer holds.
     */
    public final void onStartLoad() {
        this.activityHash = -2;
    }

    /**
     * Drops the held ads together with the activity mark.
     */
    public final void release() {
        this.activityHash = -2;
        this.adDialog = null;
        this.reward = null;
        this.fullScreen = null;
    }

    private boolean isLoadedFor(Activity activity) {
        return ActivityUtil.isAlive(activity) && activity.hashCode() == this.activityHash;
    }
}
