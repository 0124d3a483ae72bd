/*
 * Checks that AdResultObserver passes each result code on to the emitter. Code 26 leaves the
 * full-screen video ad in its holder, and code 21 clears it from the holder.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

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
public class AdResultObserverTest {

    @Test
    public void anAdThatHasShownLeavesItsHolder() throws Exception {
        ShimmerAdBuilder holder = new ShimmerAdBuilder();
        // A dynamic proxy implements the ad interface, and every call on it returns null.
        TTFullScreenVideoAd ad = (TTFullScreenVideoAd) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TTFullScreenVideoAd.class}, (proxy, method, args) -> null);
        holder.fullScreenVideoAd = ad;
        List<Object> codes = new ArrayList<>();
        // Observable.create runs its lambda as subscribe is called, so emitter[0] is filled before
        // the observer is built.
        ObservableEmitter[] emitter = new ObservableEmitter[1];
        Observable.create(e -> emitter[0] = e).subscribe(codes::add);
        AdResultObserver observer = new AdResultObserver(holder, emitter[0], 0L, 1);

        // After 26 the holder still has the same ad.
        observer.accept(26);
        assertSame(ad, holder.fullScreenVideoAd);
        observer.accept(21);

        assertNull(holder.fullScreenVideoAd);
        // Both codes reach the subscriber in the order they were sent.
        assertEquals(Arrays.asList(26, 21), codes);
    }
}
