/*
 * OkHttp callback that saves a successful response body to a file under the app's files directory,
 * named after the last path segment of the URL. It then hands the file and its length to the
 * holder's finishDownload. A network failure, a bad status or an error while writing each clear
 * the downloading flag on the DownloadEntity held in the holder's value.
 */
package com.privetra.support;

import android.content.Context;

import com.privetra.net.DownloadEntity;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public final class DownloadCallback implements Callback {

    public final Context context;
    public final String directoryName;
    public final String url;
    public final AudioPlayerHolder downloadEntityHolder;

    @Override
    public final void onFailure(Call call, IOException e) {
        ((DownloadEntity) downloadEntityHolder.value).setDownloading(false);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        final AudioPlayerHolder instance = downloadEntityHolder;
        try {
            if (!response.isSuccessful()) {
                // A non-2xx code becomes an IOException so that it follows the same catch path as
                // write failures.
                throw new IOException("Unexpected response code " + response.code());
            }
            final File musicDownloads = new File(context.getFilesDir(), directoryName);
            final String name = url.substring(Math.max(0, url.lastIndexOf("/") + 1));
            final File downloaded = new File(musicDownloads, name);
            ActivityHolder.prepareFile(downloaded);
            // Creates the parent directories and an empty file when prepareFile did not leave one
            // behind. A failure of createNewFile is ignored because opening the sink next creates
            // the file or throws.
            if (!downloaded.exists()) {
                final String parent = downloaded.getParent();
                new File(parent).mkdirs();
                try {
                    downloaded.createNewFile();
                } catch (IOException ignored) {
                }
            }

            final long start = System.currentTimeMillis();
            final BufferedSink sink = Okio.buffer(Okio.sink(downloaded));
            try {
                sink.writeAll(response.body().source());
            } catch (IOException e) {
                try {
                    sink.close();
                } finally {
                    downloaded.delete();
                }
                throw e;
            }
            sink.close();
            final long bufferedWriteFile = System.currentTimeMillis();
            TimeUtils.formatDuration(start, bufferedWriteFile);
            FileUtil.readableFileSize(downloaded);
            instance.finishDownload(downloaded, downloaded.length());
            TimeUtils.formatDuration(bufferedWriteFile, System.currentTimeMillis());
        } catch (Exception e) {
            ((DownloadEntity) instance.value).setDownloading(false);
        } finally {
            // Closing the response here releases it on every path, whether the download succeeded
            // or failed.
            response.close();
        }
    }

    public DownloadCallback(AudioPlayerHolder downloadEntityHolder, Context context, String directoryName, String url) {
        this.downloadEntityHolder = downloadEntityHolder;
        this.context = context;
        this.directoryName = directoryName;
        this.url = url;
    }
}
