package com.privetra.support;

import android.media.MediaPlayer;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Reports playback as a Float from 0 to 1. Kind 0 runs on each poll tick and emits the position
 * of a playing player; any other kind runs once playback completed and emits 1 and the end.
 */
public final class PlayerProgressEmitter implements Consumer<Long> {
    public final AudioPlayerHolder holder;
    public final ObservableEmitter emitter;
    public final int kind;

    public PlayerProgressEmitter(AudioPlayerHolder holder, ObservableEmitter emitter, int kind) {
        this.holder = holder;
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public final void accept(Long tick) {
        switch (kind) {
            case 0: {
                MediaPlayer player = (MediaPlayer) holder.value;
                // A released player, or one with no known length, reports nothing.
                if (player != null && player.isPlaying() && player.getDuration() > 0) {
                    emitter.onNext(player.getCurrentPosition() / (float) player.getDuration());
                }
                return;
            }
            default:
                emitter.onNext(1.0F);
                emitter.onComplete();
        }
    }
}
