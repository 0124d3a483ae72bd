/*
 * Covers the image request handlers and cache keys. canHandle on the content, resource, media
 * store and asset handlers decides which handler serves a URI. ContentRequestHandler.openSource
 * reads a file URI's bytes through Okio. BitmapUtils2.createKey must give the same key for the
 * same request, and a different key once the size or bitmap config changes.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.privetra.picasso.MediaStoreRequestHandler;

import java.io.File;
import java.io.FileOutputStream;

import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageRequestHandlersTest {

    /**
     * Builds a request from the URI alone, with a null bitmap config.
     */
    private static ImageRequest request(String uri) {
        return new ImageRequestBuilder(Uri.parse(uri), null).build();
    }

    @Test
    public void eachSourceGoesToItsOwnHandler() {
        Context context = RuntimeEnvironment.getApplication();
        // ContentRequestHandler takes a mode number. The assertions below show that 0 takes
        // content URIs and 1 takes android.resource URIs.
        ContentRequestHandler content = new ContentRequestHandler(context, 0);
        ContentRequestHandler resource = new ContentRequestHandler(context, 1);
        MediaStoreRequestHandler mediaStore = new MediaStoreRequestHandler(context);
        AssetRequestHandler asset = new AssetRequestHandler(context);

        // Media store and other content URIs share the content scheme, so the media store handler
        // tells them apart by authority.
        assertTrue(mediaStore.canHandle(request("content://media/external/images/media/7")));
        assertFalse(mediaStore.canHandle(request("content://com.example.files/7")));
        assertTrue(content.canHandle(request("content://com.example.files/7")));
        assertFalse(content.canHandle(request("file:///sdcard/a.jpg")));
        assertTrue(resource.canHandle(request("android.resource://com.privetra.colors/2131230868")));
        assertFalse(resource.canHandle(request("content://com.example.files/7")));
        // Only file URIs under /android_asset/ count as assets. Another file path or an https URI
        // is refused.
        assertTrue(asset.canHandle(request("file:///android_asset/cards/a.jpg")));
        assertFalse(asset.canHandle(request("file:///sdcard/a.jpg")));
        assertFalse(asset.canHandle(request("https://localhost/a.jpg")));
    }

    @Test
    public void theResolverOpensAFileUri() throws Exception {
        // Four known bytes in a temp file make the read length and the last byte easy to check.
        File file = File.createTempFile("image", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ContentRequestHandler handler = new ContentRequestHandler(RuntimeEnvironment.getApplication(), 0);

        // Uri.fromFile gives a file URI, so this shows that mode 0 opens file URIs even though its
        // canHandle refuses them.
        byte[] read = Okio.buffer(handler.openSource(request(Uri.fromFile(file).toString()))).readByteArray();

        assertEquals(4, read.length);
        assertEquals(4, read[3]);
    }

    @Test
    public void requestsThatGiveOtherPixelsGetOtherKeys() {
        ImageRequestBuilder plain = new ImageRequestBuilder(Uri.parse("https://localhost/a.jpg"), null);
        ImageRequestBuilder sized = new ImageRequestBuilder(Uri.parse("https://localhost/a.jpg"), null);
        // A target width of 200 with height 0 changes the output pixels, so the key has to change
        // with it.
        sized.resize(200, 0);
        // Same resize as sized, differing only in bitmap config, RGB_565.
        ImageRequestBuilder small = new ImageRequestBuilder(Uri.parse("https://localhost/a.jpg"), Bitmap.Config.RGB_565);
        small.resize(200, 0);

        String plainKey = BitmapUtils2.createKey(plain.build(), new StringBuilder());
        String sizedKey = BitmapUtils2.createKey(sized.build(), new StringBuilder());
        String smallKey = BitmapUtils2.createKey(small.build(), new StringBuilder());

        // Building plain a second time and keying it again must give the same string, so a key
        // depends on the request's settings, not on the built object.
        assertEquals(plainKey, BitmapUtils2.createKey(plain.build(), new StringBuilder()));
        // Fails if resizing, or changing the config on top of the resize, leaves the key as it
        // was.
        assertFalse(plainKey.equals(sizedKey) || sizedKey.equals(smallKey));
    }
}
