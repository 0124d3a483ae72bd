/*
 * Runnable that drops one colored tile into a PhysicsLayout when run. It builds a ColorItemSimple
 * painted with the given MorandiItem color and wires click and long-click handlers back to the
 * activity. It places the tile at a random horizontal offset and plays a randomly chosen sound
 * when the activity has a sound player.
 */
package com.privetra.support;

import android.widget.FrameLayout;

import com.privetra.colors.R;
import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.colors.widget.ColorItemSimple;
import com.privetra.w.physics.PhysicsLayout;

import java.util.Random;

public final class AddColorTileTask implements Runnable {

    public final MorandiActivity activity;
    public final int size;
    public final MorandiItem color;
    public final PhysicsLayout layout;

    public AddColorTileTask(MorandiActivity activity, PhysicsLayout layout, int size, MorandiItem color) {
        this.activity = activity;
        this.layout = layout;
        this.size = size;
        this.color = color;
    }

    @Override
    public final void run() {
        MorandiActivity colorsActivity = activity;
        colorsActivity.getClass();
        ColorItemSimple itemSimple = new ColorItemSimple(layout.getContext());
        itemSimple.setColor(color.color);
        itemSimple.setOnClickListener(new ClickHandler(3, colorsActivity, color));
        itemSimple.setOnLongClickListener(new ActivityLongClickListener(colorsActivity, color));
        // Tiles are two thirds of the given size in integer math, so a size of 90 gives a 60 by 60
        // tile.
        int tileSize = size * 2 / 3;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tileSize, tileSize);
        Random random = EventBuilder.RANDOM;
        // nextInt needs a positive bound, so the screen width must exceed the tile size. With
        // width 1080 and tile 60, the left margin lands anywhere in 0 to 1019.
        params.leftMargin = random.nextInt(DisplayUtils.screenWidth - tileSize);
        itemSimple.setTag(R.id.schedule, true);
        layout.addView(itemSimple, params);
        SoundPlayer soundHelper = colorsActivity.soundHelper;
        if (soundHelper != null) {
            Integer[] colorIds = colorsActivity.colorIds;
            // Any index of colorIds is equally likely; an empty colorIds makes nextInt throw.
            int soundId = random.nextInt(colorIds.length);
            soundHelper.play(colorIds[soundId], 0);
        }

    }

}
