/*
 * Records a SoundPool load result on every TaskKey in the player's list whose id matches the
 * loaded sample id; ids with no match are ignored.
 */
package com.privetra.support;

import android.media.SoundPool;

import java.util.ArrayList;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundPlayer sounds;

    public SoundLoadListener(SoundPlayer sounds) {
        this.sounds = sounds;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        for (TaskKey value : (ArrayList<TaskKey>) this.sounds.sounds) {
            if (value.id == sampleId) {
                value.status = status;
            }
        }
    }
}
