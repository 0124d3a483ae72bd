/*
 * Pauses or resumes a shared looping sound and a bobbing icon animation. Passing true pauses the
 * shared MediaPlayer if it is playing and cancels the animation. Passing false resumes the shared
 * player unless music is off; if that throws, it builds a looping PlayConfig for soundFile and
 * plays it asynchronously. It then starts an endless animation on iconView. Nothing happens unless
 * soundFile passes FileUtil.isNonEmptyFile and player is set.
 */
package com.privetra.support;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public final class PlaybackController {

    public ProbeTask audioSource;
    public File soundFile;
    public ProgressController player;
    public ObjectAnimator animator;
    public View iconView;

    public PlaybackController() {
    }


    public final void togglePlayback(boolean x) {
        if (!FileUtil.isNonEmptyFile(this.soundFile)) {
            return;
        }
        if (player == null) {
            return;
        }
        final AudioPlayerHolder holder = AudioPlayers.shared;
        if (x) {
            boolean playing = false;
            // holder.value and isPlaying are read together under the holder's lock; a null player
            // counts as not playing.
            synchronized (holder) {
                if (holder.value != null && ((MediaPlayer) holder.value).isPlaying()) {
                    playing = true;
                }
            }

            if (playing) {
                ((MediaPlayer) holder.value).pause();
            }
            ObjectAnimator current = this.animator;
            if (current != null) {
                current.cancel();
            }
        } else {
            try {
                // When holder.value is null, the start call throws, and the catch block starts a
                // fresh playback instead.
                if (!ProgressController.isMusicOff()) {
                    ((MediaPlayer) holder.value).start();
                }
            } catch (Exception e) {
                // The player could not be resumed: start a new looping playback of the sound file
                ProgressController player = this.player;
                Context context = ErrorLogger.appContext;
                File file = this.soundFile;


                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                PlayConfig builder = new PlayConfig();
                builder.audioFile = file;
                builder.type = 1;
                builder.streamType = AudioManager.STREAM_MUSIC;
                // Volume is the music stream's current share of its maximum, scaled by 1.2. For
                // example, 10 of 15 gives about 0.8, and full volume gives 1.2.
                float volume = (((float) currentVolume) / maxVolume) * 1.2F;
                builder.rightVolume = volume;
                builder.leftVolume = volume;
                builder.looping = true;
                PlayConfig config = new PlayConfig(builder, 0);

                // A config can only be played when the source its type names is present
                boolean valid;
                // Type 1 needs an existing file, type 2 a raw id and a context, type 3 a non-empty
                // url, and type 4 a uri. Any other type is never playable.
                int sourceType = config.type;
                if (sourceType == 1) {
                    File audioFile = config.audioFile;
                    valid = audioFile != null && audioFile.exists();
                } else if (sourceType == 2) {
                    valid = config.audioResource != 0 && config.context != null;
                } else if (sourceType == 3) {
                    valid = !TextUtils.isEmpty(config.url);
                } else {
                    valid = sourceType == 4 && config.uri != null;
                }

                // An invalid config emits an IllegalArgumentException instead of playing. A valid
                // one runs CallbackTask on an io thread, with ConsumerAction applied on error.
                // Results are delivered on the main thread to player's two ResultConsumer2
                // callbacks, and FileCallback runs on completion.
                Disposable disposable = (!valid ? Observable.error(new IllegalArgumentException(""))
                        : Observable.create(new CallbackTask(4, holder, config)).doOnError(new ConsumerAction(0, holder)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new ResultConsumer2(player, 0),
                                new ResultConsumer2(player, 1),
                                new FileCallback(player, file));

                // The subscription is kept in player.disposables so the player holds it with its
                // other subscriptions.
                player.disposables.add(disposable);
            }

            View view = this.iconView;
            if (view != null) {
                // The icon moves through 0, +5 dp, 0 and -5 dp over 8000 ms per pass. A repeat
                // count of -1 means it repeats forever, reversing direction each cycle.
                int offset = DisplayUtils.dpToPx(5);

                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationY", 0.0f, offset, 0.0f, -offset);
                // Stored so that a later call with true can cancel it.
                this.animator = ofFloat;
                ofFloat.setDuration(8000);
                this.animator.setRepeatCount(-1);
                this.animator.setRepeatMode(ValueAnimator.REVERSE);
                this.animator.start();
            }
        }
    }

}
