/*
 * Thin static wrappers over Android vibration, audio focus, notification channel, broadcast and
 * media playback calls, each passing one fixed argument so callers need not repeat it. The methods
 * share no state and can be called in any order. The channel helpers work on a NotificationChannel
 * object that the caller still has to hand to the NotificationManager.
 */
package com.privetra.support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.VibrationEffect;

public abstract class AudioNotifyUtils {

    public static VibrationEffect createVibration(long ms) {
        return VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static AudioFocusRequest.Builder createFocusRequestBuilder() {
        // Transient gain tells the system that focus is only needed briefly; the caller still sets
        // audio attributes and listeners and calls build().
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void clearSound(NotificationChannel channel) {
        // Null sound and attributes make the channel silent; like the other channel setters, this
        // only takes effect if applied before the channel is registered with the
        // NotificationManager.
        channel.setSound(null, null);
    }

    public static NotificationChannel createKsadChannel() {
        return new NotificationChannel("download_channel", "ksad", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createAppChannel() {
        return new NotificationChannel("111111", "channel_appdownloader", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static Intent registerReceiverCompat(Context context, IntentFilter filter) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // broadcast matching the filter, or null if there is none.
        return context.registerReceiver(null, filter, Context.RECEIVER_EXPORTED);
    }

    public static AudioFocusRequest.Builder setDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // Despite its name this always turns delayed focus gain off, so a request that cannot be
        // granted at once fails instead of being queued.
        return builder.setAcceptsDelayedFocusGain(false);
    }

    public static void doNothing() {}

    public static void seekToClosest(MediaPlayer player, long position) {
        // SEEK_CLOSEST goes to the nearest frame to the position in milliseconds, even when that
        // frame is not a sync frame, which is slower than the default seek modes.
        player.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }
}
