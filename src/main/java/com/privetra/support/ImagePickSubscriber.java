/*
 * Reacts to a folder being chosen in ImagesPickerActivity, for use as the subscribe action of an
 * Observable of Boolean. It looks up the chosen folder in the list by position and builds a
 * PickerSelectRunnable for it. Without a "pick_path_key" intent extra it runs that selection at
 * once and emits TRUE. With the extra, it runs a TaskCallable on the io scheduler and hands the
 * result on the main thread to a ShareObserver, which is given the selection and a TaskRunner.
 * Nothing happens when the activity has no adapter, the position is negative or out of range, or
 * the folder entry is null.
 */
package com.privetra.support;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.privetra.picker.ImagesPickerActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class ImagePickSubscriber implements ObservableOnSubscribe<Boolean> {
    public final ImagesPickerActivity activity;
    public final List images;
    public final int position;
    public final int pickMode;

    public ImagePickSubscriber(ImagesPickerActivity activity, int position, List images, int mode) {
        this.activity = activity;
        this.position = position;
        this.images = images;
        this.pickMode = mode;
    }

    @Override
    public final void subscribe(final ObservableEmitter<Boolean> emitter) {
        final int pickMode = this.pickMode;
        ImagesPickerActivity activity = this.activity;
        // Nothing runs, and nothing is emitted, unless the activity's adapter exists and the
        // position is non-negative.
        if (activity.adapter != null && this.position >= 0) {
            RunnableTask run = new RunnableTask(2, activity);
            List images = this.images;
            // An empty image list runs the RunnableTask directly, and nothing is emitted to the
            // subscriber.
            if (ListUtils.isEmptyCollection(images)) {
                run.run();
            } else if (this.position <= images.size() - 1) {
                final MediaFolder folder = (MediaFolder) images.get(this.position);
                if (folder != null) {
                    // The "pick_path_key" extra decides the path: without it the selection is
                    // synchronous, and with it the work goes through background and main-thread
                    // schedulers.
                    boolean hasFilterPath = !TextUtils.isEmpty(this.activity.getIntent().getStringExtra("pick_path_key"));
                    final PickerSelectRunnable selectRunnable = new PickerSelectRunnable(this.activity, images, folder, pickMode, run);
                    // Only this synchronous path emits TRUE. The asynchronous path reports through
                    // the ShareObserver and ConsumerAction instead.
                    if (!hasFilterPath) {
                        selectRunnable.run();
                        emitter.onNext(Boolean.TRUE);
                        return;
                    }
                    ViewGroup parent = (ViewGroup) this.activity.findViewById(R.id.picker_root_layout);
                    // The TaskRunner wraps the picker root layout and the result of
                    // GradientRelativeLayout.attach on it. It is passed both to the success
                    // observer and to the error consumer.
                    final TaskRunner taskRunner = new TaskRunner(16, parent, GradientRelativeLayout.attach(parent));
                    Observable.fromCallable(new TaskCallable(1, this.activity, folder, parent)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new ShareObserver(6, selectRunnable, taskRunner),
                            new ConsumerAction(3, taskRunner));
                }
            }
        }
    }
}
