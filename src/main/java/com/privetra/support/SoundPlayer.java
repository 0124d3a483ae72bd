/*
 * Wraps a SoundPool. load registers each resource id under its decimal string key, and play looks
 * that key up and starts playback. The with_audio preference can mute playback whenever a callback
 * dispatcher is present.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.privetra.account.GlobalUser;
import com.privetra.colors.ColorsApplication;

import java.util.ArrayList;

public final class SoundPlayer {
    public final SoundPool soundPool;
    public final ArrayList sounds;

    public SoundPlayer(int maxStreams) {
        this.sounds = new ArrayList<>();
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(maxStreams);
        AudioAttributes.Builder builder_ = new AudioAttributes.Builder();
        // Legacy stream type 3 is AudioManager.STREAM_MUSIC.
        builder_.setLegacyStreamType(3);
        AudioAttributes audioAttributes = builder_.build();
        builder.setAudioAttributes(audioAttributes);
        SoundPool soundPool = builder.build();
        this.soundPool = soundPool;
        this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    /**
     * Returns null when audio is turned off. The preference defaults to true, and with no
     * dispatcher sound stays on. A key never passed to load throws RuntimeException instead, so
     * play must only receive loaded ids.
     */
    public final TaskKey findSound(String key) {
        CallbackDispatcher dispatcher = GlobalUser.callbackDispatcher;
        boolean isSoundEnabled = true;
        if (null != dispatcher) {
            ColorsApplication application = (ColorsApplication) dispatcher.target;
            ColorsApplication instance = ColorsApplication.instance;
            SharedPreferences sharedPreferences = (SharedPreferences) SettingsStore.getInstance(application).backend;
            isSoundEnabled = sharedPreferences.getBoolean("with_audio", true);
        }
        if (!isSoundEnabled) {
            return null;
        }

        ArrayList sounds_ = sounds;
        for (TaskKey sound : (ArrayList<TaskKey>) sounds_) {
            if (key.equals(sound.key)) {
                return sound;
            }
        }

        throw new RuntimeException("Un-found:".concat(key));
    }

    public final void play(int soundResId, int loop) {
        String soundKey = String.valueOf(soundResId);

        if (null != soundKey) {
            TaskKey sound = findSound(soundKey);
            if (null != sound) {
                // Only a sound with status 0 plays. The stream id returned by SoundPool.play is
                // kept in index, and it is 0 when playback failed; loop -1 repeats forever.
                if (sound.status != 0)
                return;
                sound.index = soundPool.play(sound.id, 1, 1, 1, loop, 1);
            }
        }
    }

    public final void load(Context context, Integer... soundResIds) {
        for (int soundResId : soundResIds) {
            // SoundPool.load returns the sample id that play needs, while the decoding itself
            // finishes asynchronously.
            TaskKey sound = new TaskKey(soundResId, soundPool.load(context, soundResId, 1));
            sounds.add(sound);
        }
    }
}
