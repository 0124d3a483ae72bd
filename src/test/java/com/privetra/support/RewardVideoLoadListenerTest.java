/*
 * Drives RewardVideoLoadListener through its load, cache and error callbacks, using a
 * null-returning proxy ad and an RxJava emitter that records every code. It checks that only the
 * cache callback marks RewardShimmerBuilder loaded, that the stored ad survives the later calls,
 * and which codes come out.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoLoadListenerTest {

    @Test
    public void onlyACachedAdMarksTheHolderLoaded() {
        RewardShimmerBuilder holder = new RewardShimmerBuilder();
        // Every method of this proxy returns null, and the listener only needs an ad object to
        // store.
        TTRewardVideoAd ad = (TTRewardVideoAd) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TTRewardVideoAd.class}, (proxy, method, args) -> null);
        List<Object> codes = new ArrayList<>();
        ObservableEmitter[] emitter = new ObservableEmitter[1];
        // Subscribing runs the create lambda at once. So emitter[0] holds the live emitter before
        // the listener takes it, and each onNext is appended to codes.
        Observable.create(e -> emitter[0] = e).subscribe(codes::add);
        RewardVideoLoadListener listener = new RewardVideoLoadListener(holder, "code", 0L, emitter[0]);

        listener.onRewardVideoAdLoad(ad);
        assertFalse(holder.loaded);
        listener.onRewardVideoCached(ad);
        listener.onRewardVideoCached(null);
        // The error arrives after caching, and the assertions below show it leaves loaded true and
        // the stored ad in place.
        listener.onError(40000, "no ad");

        assertTrue(holder.loaded);
        assertSame(ad, holder.rewardVideoAd);
        // Four callbacks yield three codes, in this order: 11, 10 and 24.
        assertEquals(Arrays.asList(11, 10, 24), codes);
    }
}
