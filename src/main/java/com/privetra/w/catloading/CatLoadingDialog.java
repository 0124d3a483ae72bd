/*
 * Shows a full-screen, non-cancelable loading animation made of three rotating views (head, body,
 * tail) and two EyelidView overlays. onCreateDialog builds the dialog and animations once and
 * caches them in fields; onResume starts the rotations and restarts paused eyelids, while onPause
 * resets and stops all of them, so the animations run only while the fragment is resumed. On
 * dismissal the cached dialog is dropped and, when dismissListener is set, the wrapped
 * LoadingActivity is asked to close.
 */
package com.privetra.w.catloading;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.privetra.support.AnimationListenerAdapter;
import com.privetra.support.BoolCallbackWrapper;
import com.privetra.support.FullScreenDialog;

/**
 * loading
 */
@SuppressLint("ValidFragment")
public class CatLoadingDialog extends DialogFragment {

    public FullScreenDialog dialog;

    public TextView messageView;
    public View headView;
    public View bodyView;
    public View tailView;
    public EyelidView leftEyelid;
    public EyelidView rightEyelid;

    public RotateAnimation headAnimation;
    public RotateAnimation bodyAnimation;
    public RotateAnimation tailAnimation;

    public BoolCallbackWrapper dismissListener;

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog, views and animations are built only while no dialog is cached; onDismiss
        // clears it so the next call rebuilds everything.
        if (dialog == null) {
            dialog = new FullScreenDialog(getActivity());
            dialog.setContentView(R.layout.loading);
            dialog.setCanceledOnTouchOutside(false);
            // Back press and outside touches are ignored on the dialog itself.
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);

            // Each part spins a full turn backwards (360 to 0) around its own centre every 2000
            // ms, forever; the head runs from 340 to -20, the same sweep shifted by 20 degrees.
            headAnimation = new RotateAnimation(360 - 20, 0 - 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            headAnimation.setRepeatCount(RotateAnimation.INFINITE);
            headAnimation.setDuration(2000);

            bodyAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bodyAnimation.setRepeatCount(RotateAnimation.INFINITE);
            bodyAnimation.setDuration(2000);

            tailAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            tailAnimation.setRepeatCount(RotateAnimation.INFINITE);
            tailAnimation.setDuration(2000);

            // One linear interpolator is shared so all three rotate at a constant, matching speed.
            LinearInterpolator tInterpolator = new LinearInterpolator();
            headAnimation.setInterpolator(tInterpolator);
            bodyAnimation.setInterpolator(tInterpolator);
            tailAnimation.setInterpolator(tInterpolator);

            View view = dialog.getWindow().getDecorView();
            messageView = (TextView) view.findViewById(R.id.loading_message);
            headView = view.findViewById(R.id.loading_head);
            bodyView = view.findViewById(R.id.loading_body);
            tailView = view.findViewById(R.id.loading_tail);
            leftEyelid = (EyelidView) view.findViewById(R.id.loading_left_eyelid);
            leftEyelid.setColor(Color.parseColor("#d0ced1"));
            // Both eyelids draw from the full-height formula, so their band stays at the
            // half-height cap until progress passes 0.5 and then narrows.
            leftEyelid.setFromFull(true);
            rightEyelid = (EyelidView) view.findViewById(R.id.loading_right_eyelid);
            rightEyelid.setColor(Color.parseColor("#d0ced1"));
            rightEyelid.setFromFull(true);

            headAnimation.setAnimationListener(new AnimationListenerAdapter(1, this));
        }

        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Attaches the rotations again, since onPause cleared them from the views.
        headView.setAnimation(headAnimation);
        bodyView.setAnimation(bodyAnimation);
        tailView.setAnimation(tailAnimation);
        // An eyelid is restarted only if onPause or its initial state marked it paused, so a
        // second onResume does not restart a running animator.
        if (leftEyelid.paused) {
            leftEyelid.running = true;
            leftEyelid.paused = false;
            leftEyelid.animator.start();
        }
        if (rightEyelid.paused) {
            rightEyelid.running = true;
            rightEyelid.paused = false;
            rightEyelid.animator.start();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Resetting before clearing puts each rotation back to its first frame for the next
        // onResume.
        headAnimation.reset();
        bodyAnimation.reset();
        tailAnimation.reset();
        headView.clearAnimation();
        bodyView.clearAnimation();
        tailView.clearAnimation();
        leftEyelid.running = false;
        // The eyelids' update listeners are removed and the animators ended and cancelled; with
        // paused set, onDraw stops painting them.
        leftEyelid.animator.removeAllUpdateListeners();
        leftEyelid.animator.end();
        leftEyelid.animator.cancel();
        leftEyelid.paused = true;
        rightEyelid.running = false;
        rightEyelid.animator.removeAllUpdateListeners();
        rightEyelid.animator.end();
        rightEyelid.animator.cancel();
        rightEyelid.paused = true;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        this.dialog = null;
        // The cast expects the wrapped object to be a LoadingActivity, which
        // LoadingActivity.onCreate sets up; dismissLoading then finishes that activity.
        if (dismissListener != null) {
            LoadingActivity activity = (LoadingActivity) dismissListener.wrapped;
            activity.dismissLoading();
        }
    }


}
