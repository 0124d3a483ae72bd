/*
 * Reads and restores the music stream volume through AudioManager. getVolume returns the current
 * level and sets the stream to zero. Passing that value to setVolume later puts the level back.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public abstract class VolumeHelper {

    public static final int NONE = 0;

    /**
     * Returns null when the audio service is missing or any call throws. setVolume ignores null,
     * so a failed read leaves the volume untouched on restore.
     */
    public static Integer getVolume(Activity activity) {
        try {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return null;
            }
            int result = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static void setVolume(Activity activity, Integer volume) {
        if (volume == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }
}
