/*
 * Serves two unrelated jobs, chosen by the int type field. Built from a bitmap and a
 * ColorsCallback (type 9), it acts as a Palette listener that turns a generated Palette into a
 * BitmapColors for the callback. As an RxJava ObservableOnSubscribe, subscribe switches on type
 * and casts firstArg to an ad source and callback to an Activity, then starts that source's load
 * and routes the result into the emitter. Because the fields are untyped and cast per branch, type
 * must match what the constructor stored. Type 0 chooses a source from system flags and nests
 * further instances of this class.
 */
package com.privetra.support;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.privetra.ad.fm.FMFullVideo;
import com.privetra.common.pallete.BitmapColors;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DeferredColorTask implements ObservableOnSubscribe, Palette.PaletteAsyncListener {
    public final int type;
    public final Object firstArg;
    public final boolean recycleBitmap;
    public final Object callback;
    
    
    public DeferredColorTask(Bitmap bitmap, ColorsCallback callback) {
        this.type = 9;
        this.recycleBitmap = false;
        this.firstArg = bitmap;
        this.callback = callback;
    }
    
    
    @Override
    public final void onGenerated(Palette palette) {
        // When recycling is on, the bitmap is released before the callback null check, so it is
        // freed even if no one listens; the bitmap constructor always sets this to false.
        boolean recycle = this.recycleBitmap;
        Bitmap bitmap = (Bitmap) this.firstArg;
        ColorsCallback callback = (ColorsCallback) this.callback;
        // Each Palette getter below returns this value when its swatch is absent, so later steps
        // treat a color equal to it as "no color".
        int defaultZeroColor = PaletteHelper.DEFAULT_COLOR;
        if (recycle) {
            ImageUtils.recycleAll(bitmap);
        }
        if (callback == null)
            return;
        // A missing palette reaches the callback as a null result, not as an empty BitmapColors.
        if (palette == null) {
            callback.onColors(null);
            return;
        }
        int vibrant = palette.getVibrantColor(defaultZeroColor);
        int lightVibrant = palette.getLightVibrantColor(defaultZeroColor);
        int darkVibrant = palette.getDarkVibrantColor(defaultZeroColor);
        int muted = palette.getMutedColor(defaultZeroColor);
        int lightMuted = palette.getLightMutedColor(defaultZeroColor);
        int darkMuted = palette.getDarkMutedColor(defaultZeroColor);
        int dominant = palette.getDominantColor(defaultZeroColor);
        // LinkedHashSet keeps the first insertion and drops repeats, so the named targets lead in
        // this fixed order and a color seen twice keeps its earliest slot. For example, if vibrant
        // equals dominant, dominant does not appear again at the end.
        Set orderColor = new LinkedHashSet();
        orderColor.add(lightVibrant);
        orderColor.add(vibrant);
        orderColor.add(darkVibrant);
        orderColor.add(darkMuted);
        orderColor.add(muted);
        orderColor.add(lightMuted);
        orderColor.add(dominant);
        List swatches = palette.getSwatches();
        if (!ListUtils.isEmptyCollection(swatches)) {
            // The swatches are copied into a new list before sorting, so the palette's own list is
            // not reordered; every swatch color not already present is appended after the named
            // ones.
            ArrayList<Palette.Swatch> value = new ArrayList<>(swatches);
            Collections.sort(value, new SortComparator(10));
            for (Palette.Swatch swatch : value) {
                if (swatch == null) {
                    continue;
                }
                orderColor.add(swatch.getRgb());
            }
        }
        // Drops the fallback color, which can enter the set once through any absent target, so
        // paletteColors holds only colors that were actually found.
        List allPaletteColors = new ArrayList();
        for (Integer item : (Set<Integer>) orderColor) {
            Integer child = item;
            if (child == null)
                continue;
            if (child == defaultZeroColor)
                continue;
            allPaletteColors.add(child);
        }
        // 选出第一个与主色不同且有效的颜色作为 frame
        int firstAlternateBackground;
        // The checks run in the order light vibrant, vibrant, muted, dark vibrant, light muted,
        // dark muted, which differs from the set order above, and they take the first one that is
        // present and differs from dominant. Example: light vibrant absent, vibrant equal to
        // dominant, muted distinct, so frame = muted. If none qualifies, frame falls back to the
        // default color.
        if (dominant == lightVibrant || lightVibrant == defaultZeroColor) {
            if (dominant == vibrant || vibrant == defaultZeroColor) {
                if (dominant == muted || muted == defaultZeroColor) {
                    if (dominant == darkVibrant || darkVibrant == defaultZeroColor) {
                        if (dominant == lightMuted || lightMuted == defaultZeroColor) {
                            if (dominant == darkMuted || darkMuted == defaultZeroColor) {
                                firstAlternateBackground = defaultZeroColor;
                            } else {
                                firstAlternateBackground = darkMuted;
                            }
                        } else {
                            firstAlternateBackground = lightMuted;
                        }
                    } else {
                        firstAlternateBackground = darkVibrant;
                    }
                } else {
                    firstAlternateBackground = muted;
                }
            } else {
                firstAlternateBackground = vibrant;
            }
        } else {
            firstAlternateBackground = lightVibrant;
        }
        
        // Background is always dominant, and matter is muted even when muted is only the fallback
        // value.
        BitmapColors colors = new BitmapColors();
        colors.background = dominant;
        colors.frame = firstAlternateBackground;
        colors.matter = muted;
        // The boxed list is copied element by element into a primitive int[] for BitmapColors.
        Integer[] paletteColors = (Integer[]) allPaletteColors.toArray(new Integer[allPaletteColors.size()]);
        colors.paletteColors = new int[paletteColors.length];
        for (int i = 0; i < paletteColors.length; i++) {
            colors.paletteColors[i] = paletteColors[i].intValue();
        }
        callback.onColors(colors);
    }
    
    
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Every branch reads the same three fields: firstArg holds the ad source, callback holds
        // the Activity, and recycleBitmap is passed on to the result subscriber.
        switch (this.type) {
            case 0:
                AdManager adManager = (AdManager) this.firstArg;
                Activity activity = (Activity) this.callback;
                boolean recycleBitmap = this.recycleBitmap;
                // Calls to getClass() whose result is discarded act as null checks: they throw
                // NullPointerException before any load starts.
                adManager.getClass();
                // The flags are tried in this order, each with id 2, and the first enabled one
                // wins. The final else uses the same splash builder as the first branch, but its
                // ResultForwarder gets 8 instead of 7.
                if (SystemProps.isEnabledFlag(2)) {
                    adManager.splashLoader.getClass();
                    FullScreenAdBuilder splashHolder = SecondaryInstanceHolder.instance;
                    splashHolder.getClass();
                    Observable.create(new DeferredColorTask(splashHolder, recycleBitmap, activity))
                              .subscribe(new ResultForwarder(emitter, 7));
                } else if (SystemProps.serviceBridge.isEnabled(2)) {
                    // Only this branch checks the Activity. With a null Activity it emits -1 and
                    // returns without loading anything.
                    if (activity == null) {
                        emitter.onNext(-1);
                        return;
                    }
                    adManager.rewardLoader.getClass();
                    AdConfig adConfig = AdConfigHolder.INSTANCE;
                    Observable.create(new DeferredColorTask(adConfig, activity, recycleBitmap, 8))
                              .subscribe(new EmitterConsumer(adManager, emitter, activity, 13));
                } else if (SystemProps.isFeatureEnabled(2)) {
                    AdList fullScreenAdList = adManager.fullScreenLoader.colorStore;
                    fullScreenAdList.getClass();
                    Observable.create(new DeferredColorTask(fullScreenAdList, activity, recycleBitmap, 5))
                              .subscribe(new ResultForwarder(emitter, 7));
                } else if (SystemProps.serviceBridge.isSupported(2)) {
                    // Unlike the other branches, this one subscribes directly to the Observable
                    // returned by load instead of wrapping a new instance of this class.
                    adManager.bannerLoader.fullVideoTop.load(activity, recycleBitmap)
                                                 .subscribe(new EmitterConsumer(adManager, emitter, activity, 14));
                } else {
                    adManager.splashLoader.getClass();
                    FullScreenAdBuilder splashHolder2 = SecondaryInstanceHolder.instance;
                    splashHolder2.getClass();
                    Observable.create(new DeferredColorTask(splashHolder2, recycleBitmap, activity))
                              .subscribe(new ResultForwarder(emitter, 8));
                }
                return;
            case 1:
                // This branch is reached through the three-argument constructor, which fixes type
                // 1.
                FullScreenAdBuilder adBuilder = (FullScreenAdBuilder) this.firstArg;
                boolean recycleBitmap2 = this.recycleBitmap;
                Activity activity2 = (Activity) this.callback;
                adBuilder.getClass();
                Observable.create(new CallbackDispatcher(0, adBuilder))
                          .subscribe(new AdResultSubscriber(adBuilder, emitter, recycleBitmap2, activity2, 0));
                return;
            case 2:
                // Cases 2, 3 and 4 run the same FMFullVideo load and differ only in the final int
                // given to AdResultSubscriber (1, 2 and 3).
                FMFullVideo fmVideo = (FMFullVideo) this.firstArg;
                Activity activity3 = (Activity) this.callback;
                boolean recycleBitmap3 = this.recycleBitmap;
                fmVideo.loadAd(activity3)
                       .subscribe(new AdResultSubscriber(fmVideo, emitter, recycleBitmap3, activity3, 1));
                return;
            case 3:
                FMFullVideo fmVideo2 = (FMFullVideo) this.firstArg;
                Activity activity4 = (Activity) this.callback;
                boolean recycleBitmap4 = this.recycleBitmap;
                fmVideo2.loadAd(activity4)
                        .subscribe(new AdResultSubscriber(fmVideo2, emitter, recycleBitmap4, activity4, 2));
                return;
            case 4:
                FMFullVideo fmVideo3 = (FMFullVideo) this.firstArg;
                Activity activity5 = (Activity) this.callback;
                boolean recycleBitmap5 = this.recycleBitmap;
                fmVideo3.loadAd(activity5)
                        .subscribe(new AdResultSubscriber(fmVideo3, emitter, recycleBitmap5, activity5, 3));
                return;
            case 5:
                AdList fullScreenAdList2 = (AdList) this.firstArg;
                Activity activity6 = (Activity) this.callback;
                boolean recycleBitmap6 = this.recycleBitmap;
                fullScreenAdList2.getClass();
                Observable.create(new FullScreenAdSubscriber2(fullScreenAdList2, activity6, 1))
                            .subscribe(new AdResultSubscriber(fullScreenAdList2, emitter, recycleBitmap6, activity6, 4));
                return;
            case 6:
                AdSlot2 adSlot = (AdSlot2) this.firstArg;
                Activity activity7 = (Activity) this.callback;
                boolean recycleBitmap7 = this.recycleBitmap;
                adSlot.getClass();
                Observable.create(new AdSubscriber(adSlot, activity7, 1))
                          .subscribe(new AdResultSubscriber(adSlot, emitter, recycleBitmap7, activity7, 5));
                return;
            case 7:
                AdHelper adHelper = (AdHelper) this.firstArg;
                Activity activity8 = (Activity) this.callback;
                boolean recycleBitmap8 = this.recycleBitmap;
                adHelper.getClass();
                Observable.create(new RewardAdSubscriber(adHelper, activity8, 1))
                          .subscribe(new AdResultSubscriber(adHelper, emitter, recycleBitmap8, activity8, 6));
                return;
            default:
                InterstitialAdHolder adHolder = (InterstitialAdHolder) this.firstArg;
                Activity activity9 = (Activity) this.callback;
                boolean recycleBitmap9 = this.recycleBitmap;
                adHolder.getClass();

                // The time is taken just before subscribing and handed to ResultConsumer3 along
                // with the holder, Activity and emitter.
                long startTime = System.currentTimeMillis();
                Observable.create(new InterstitialAdSubscriber(adHolder, activity9, 1))
                          .subscribe(new ResultConsumer3(adHolder, startTime, recycleBitmap9, activity9, emitter));
        }
    }
    
    /**
     * General constructor: the caller supplies the type, so it must be one whose branch casts
     * firstArg to the class actually passed.
     */
    public DeferredColorTask(Object firstArg, Activity callback, boolean recycleBitmap, int type) {
        this.type = type;
        this.firstArg = firstArg;
        this.callback = callback;
        this.recycleBitmap = recycleBitmap;
    }
    
    /**
     * Fixes type 1 so that subscribe treats firstArg as a FullScreenAdBuilder.
     */
    public DeferredColorTask(FullScreenAdBuilder firstArg, boolean recycleBitmap, Activity callback) {
        this.type = 1;
        this.firstArg = firstArg;
        this.recycleBitmap = recycleBitmap;
        this.callback = callback;
    }
    
}
