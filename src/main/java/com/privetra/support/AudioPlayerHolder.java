/*
 * The three constructors fill the single value field with different types, and each method casts
 * it to the type it needs: release to a MediaPlayer and finishDownload to a DownloadEntity. Each
 * method must therefore only run on a holder that holds that type. getInstance lazily creates one
 * process-wide holder through the Context constructor.
 */
package com.privetra.support;

import android.content.Context;
import android.media.MediaPlayer;

import com.privetra.net.DownloadEntity;

import java.io.File;
import java.io.IOException;

public final class AudioPlayerHolder {
    public static AudioPlayerHolder instance;
    // Shared preferences, a MediaPlayer or a DownloadEntity, depending on how this holder is used
    public Object value;

    public AudioPlayerHolder() {
    }

    public AudioPlayerHolder(DownloadEntity downloadEntity) {
        this.value = downloadEntity;
    }

    public AudioPlayerHolder(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
        this.value = context.getSharedPreferences("qiniu", 0);
    }

    public static synchronized AudioPlayerHolder getInstance(Context context) {
        AudioPlayerHolder audioPlayerHolder;
        synchronized (AudioPlayerHolder.class) {
            if (instance == null) {
                synchronized (AudioPlayerHolder.class) {
                    if (instance == null) {
                        instance = new AudioPlayerHolder(context);
                    }
                }
            }
            audioPlayerHolder = instance;
        }
        return audioPlayerHolder;
    }

    public final synchronized void release() {
        // The listeners are cleared before stopping so no completion or error callback reaches
        // them during teardown. An IllegalStateException from a player in the wrong state is
        // ignored, and value is nulled afterwards, which makes a second call a no-op.
        if (((MediaPlayer) this.value) != null) {
            ((MediaPlayer) this.value).setOnCompletionListener(null);
            ((MediaPlayer) this.value).setOnErrorListener(null);
            try {
                ((MediaPlayer) this.value).stop();
                ((MediaPlayer) this.value).reset();
                ((MediaPlayer) this.value).release();
            } catch (IllegalStateException unused) {
            }
            this.value = null;
        }
    }

    public final void finishDownload(File file, long j) {
        FileUtil.formatSize(j);
        // Only zip downloads are unpacked. The archive is deleted in the finally block whether
        // unzip succeeds or throws IOException, while non-zip files are left in place.
        if (((DownloadEntity) this.value).isZip()) {
            try {
                FileUtil.unzip(file);
            } catch (IOException unused) {
            } finally {
                FileUtil.deleteFiles(file);
            }
        }
        ((DownloadEntity) this.value).setDownloading(false);
    }
}
