/*
 * Turns a MediaPlayer error into an Rx stream error and releases the player.
 */
package com.privetra.support;

import android.media.MediaPlayer;

import io.reactivex.ObservableEmitter;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayerHolder player;
    public final ObservableEmitter emitter;

    public PlayerErrorListener(AudioPlayerHolder player, ObservableEmitter emitter) {
        this.player = player;
        this.emitter = emitter;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Both MediaPlayer codes go into the message, for example "Player error: 1, -1004".
        Throwable t = new Throwable("Player error: " + what + ", " + extra);
        // The error is emitted before the player is released.
        this.emitter.onError(t);
        this.player.release();
        // Returning true marks the error as handled, so MediaPlayer won't call its completion
        // listener afterwards.
        return true;
    }
}
