/*
 * Runs when the reveal animation finishes. It hides the list and header, clears the activity's
 * picked colors and hides the mask, then shows a PhysicsLayout with fixed physics settings and a
 * new NoSubscriberEvent holder. The clicked container id is then mapped to a color array resource.
 * Each non-empty item in that resource's group is added to the layout on the main thread with
 * staggered delays.
 */
package com.privetra.support;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.rx.AsyncRunner;
import com.privetra.w.physics.PhysicsLayout;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class RevealAnimatorListener extends AnimatorAdapter {
    public final MorandiActivity activity;
    public final int count;
    public final Map groupsByResId;
    public final RecyclerView recycler;
    public final int targetId;

    public RevealAnimatorListener(int i, int i2, RecyclerView recyclerView, MorandiActivity morandiActivity, Map map) {
        this.activity = morandiActivity;
        this.recycler = recyclerView;
        this.targetId = i;
        this.count = i2;
        this.groupsByResId = map;
    }

    @Override
    public final void onAnimationFinished(Animator animation) {
        MorandiActivity morandiActivity = this.activity;
        morandiActivity.trackEvent(210);
        // 8 is View.GONE, so the list and header stop taking layout space; 0 below is
        // View.VISIBLE.
        this.recycler.setVisibility(8);
        morandiActivity.findViewById(R.id.morandi_header).setVisibility(8);
        morandiActivity.picked.clear();
        morandiActivity.setMaskVisible(false, false);
        PhysicsLayout physicsLayout = (PhysicsLayout) morandiActivity.findViewById(R.id.physics_layout);
        physicsLayout.setOnClickListener(new ClickDispatcher2(5, this));
        physicsLayout.setVisibility(0);
        // Gravity, friction, density and restitution are set before any tile task is scheduled.
        physicsLayout.gravity = 23.0f;
        physicsLayout.friction = 0.9f;
        physicsLayout.density = 0.19f;
        physicsLayout.setRestitution(0.6f);
        NoSubscriberEvent colorBallScene = new NoSubscriberEvent(physicsLayout);
        // A fresh holder wraps the layout and replaces whatever the activity held before.
        morandiActivity.physicsHolder = colorBallScene;
        int anInt = this.targetId;
        // Each of the six containers maps to its own color array; an unknown id yields 0 and
        // returns early. The layout changes above have already been applied by then.
        if (anInt == R.id.container1) {
            anInt = R.array.morandi_purple;
        } else if (anInt == R.id.container2) {
            anInt = R.array.morandi_blue;
        } else if (anInt == R.id.container3) {
            anInt = R.array.morandi_green;
        } else if (anInt == R.id.container4) {
            anInt = R.array.morandi_yellow;
        } else if (anInt == R.id.container5) {
            anInt = R.array.morandi_red;
        } else if (anInt == R.id.container6) {
            anInt = R.array.morandi_pink;
        } else {
            anInt = 0;
        }
        if (anInt == 0) {
            return;
        }
        // Groups are keyed by the boxed array resource id, and an empty group schedules no tiles.
        List list = (List) this.groupsByResId.get(Integer.valueOf(anInt));
        if (!ListUtils.isEmptyCollection(list)) {
            int i5;
            for (i5 = 0; i5 < list.size(); i5++) {
                MorandiItem item = (MorandiItem) list.get(i5);
                if (!item.empty) {
                    AddColorTileTask addColorTileTask = new AddColorTileTask(morandiActivity, physicsLayout, this.count, item);
                    // Delay is position times 100 ms, so item 3 starts at 300 ms; empty items
                    // still keep their slot in the timing.
                    AsyncRunner.runOnMainDelayed(addColorTileTask, i5 * 100);
                }
            }
        }
    }
}
