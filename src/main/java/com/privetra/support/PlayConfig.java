/*
 * Plain settings object for audio playback, holding the source fields (resource id, Uri, URL,
 * file), stream type, looping and per-channel volume. kind records how the object was built: 0 for
 * the no-arg constructor and 1 for copies. toString prints the fields only when kind is 1.
 */
package com.privetra.support;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class PlayConfig {
    public int kind;

    public int streamType;
    public int audioResource;
    public float leftVolume;
    public float rightVolume;

    public boolean looping;
    public Context context;
    public int type;

    public Uri uri;
    public String url;

    public File audioFile;

    /**
     * The defaults are stream type 3 and both volumes at the full 1.0; every other field keeps
     * Java's zero, false or null.
     */
    public PlayConfig() {
        this.kind = 0;
        this.streamType = 3;
        this.leftVolume = 1.0F;
        this.rightVolume = 1.0F;
    }

    /**
     * Copies field by field; object fields such as context, file and Uri are shared references,
     * not duplicates.
     */
    public PlayConfig(PlayConfig playConfig) {
        this.kind = 1;
        this.type = playConfig.type;
        this.context = playConfig.context;
        this.audioResource = playConfig.audioResource;
        this.audioFile = playConfig.audioFile;
        this.streamType = playConfig.streamType;
        this.looping = playConfig.looping;
        this.leftVolume = playConfig.leftVolume;
        this.rightVolume = playConfig.rightVolume;
        this.uri = playConfig.uri;
        this.url = playConfig.url;
    }

    public PlayConfig(PlayConfig playConfig, int mode) {
        this(playConfig);
        this.kind = 1;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                return "PlayConfig{mType=" + type + ", mContext=" + context + ", mAudioResource=" + audioResource + ", mUri=" + uri
                        + ", mAudioFile=" + audioFile + ", mUrl='" + url + "', mStreamType=" + streamType + ", mLooping=" + looping
                        + ", mLeftVolume=" + leftVolume + ", mRightVolume=" + rightVolume + "}";
            default:
                return super.toString();
        }
    }
}
