package com.privetra.picasso;

import android.net.NetworkInfo;
import android.net.Uri;

import com.privetra.support.BitmapDecodeHelper;
import com.privetra.support.Cache2;
import com.privetra.support.CachedOkHttpDownloader;
import com.privetra.support.DecodeResult;
import com.privetra.support.ImageRequest;
import com.privetra.support.PicassoStats;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads http and https images through the downloader's OkHttp client, whose disk cache may answer
 * instead of the network. A failed load is tried twice more while the network is up.
 */
public final class NetworkRequestHandler extends BitmapDecodeHelper {
    public static final int RETRY_COUNT = 2;
    public final OkHttpClient client;
    public final PicassoStats stats;

    public NetworkRequestHandler(Cache2 downloader, PicassoStats stats) {
        this.client = ((CachedOkHttpDownloader) downloader).client;
        this.stats = stats;
    }

    @Override
    public boolean canHandle(ImageRequest request) {
        Uri uri = request.uri;
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public int getPriority() {
        return RETRY_COUNT;
    }

    /**
     * Without the network-state permission there is no info, and a retry is always allowed.
     */
    @Override
    public boolean isAllowedOn(NetworkInfo networkInfo) {
        return networkInfo == null || networkInfo.isConnected();
    }

    @Override
    public DecodeResult decode(ImageRequest request) throws IOException {
        Request httpRequest = new Request.Builder().url(request.uri.toString()).build();
        Response response = client.newCall(httpRequest).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + request.uri);
        }
        Picasso.LoadedFrom loadedFrom = response.cacheResponse() == null ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK;
        // Only bytes that really came over the network are counted as downloaded.
        long length = body.contentLength();
        if (loadedFrom == Picasso.LoadedFrom.NETWORK && length > 0) {
            stats.handler.sendMessage(stats.handler.obtainMessage(4, length));
        }
        return new DecodeResult(null, body.source(), loadedFrom, 0);
    }
}
