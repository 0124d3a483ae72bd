/*
 * Drives FullScreenAdListener by hand, using a do-nothing proxy ad and an RxJava emitter that
 * collects every code the listener sends. It checks that FullScreenAdBuilder is marked loaded only
 * after the cache callback, that a later null cache call keeps the stored ad, and which codes come
 * out.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
public class FullScreenAdListenerTest {

    @Test
    public void aCachedAdMarksTheFullScreenBuilderLoadedForItsShowStep() {
        FullScreenAdBuilder builder = new FullScreenAdBuilder();
        // This dynamic proxy returns null from every method, which is enough for an ad object the
        // listener only stores.
        TTFullScreenVideoAd ad = (TTFullScreenVideoAd) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TTFullScreenVideoAd.class}, (proxy, method, args) -> null);
        List<Object> codes = new ArrayList<>();
        ObservableEmitter[] emitter = new ObservableEmitter[1];
        // Observable.create runs its lambda on subscribe. That sets emitter[0] before the listener
        // is built, and each onNext lands in codes.
        Observable.create(e -> emitter[0] = e).subscribe(codes::add);
        FullScreenAdListener listener = new FullScreenAdListener(builder, "code", 0L, emitter[0]);

        listener.onFullScreenVideoAdLoad(ad);
        assertFalse(builder.loaded);
        listener.onFullScreenVideoCached(ad);
        // A second cache callback with null must not replace the stored ad, as assertSame below
        // shows.
        listener.onFullScreenVideoCached(null);

        assertTrue(builder.loaded);
        assertSame(ad, builder.ad);
        // Three callbacks yield exactly two codes, 11 then 10.
        assertEquals(Arrays.asList(11, 10), codes);
    }
}
