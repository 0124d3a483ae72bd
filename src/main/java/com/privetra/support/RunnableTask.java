/*
 * Runs one of several actions chosen by taskType, casting payload to the type that case expects:
 * it throws the message or exception carried in the payload, sets up an image picker's done
 * button, runs a wrapped Runnable, or moves a mention input's cursor to the end. A mismatched
 * payload throws ClassCastException.
 */
package com.privetra.support;

import android.view.View;
import android.widget.TextView;

import com.privetra.picker.ImagesPickerActivity;
import com.privetra.rx.AsyncRunner;
import com.privetra.w.input.MentionEditText;

import java.util.concurrent.ExecutorService;

public final class RunnableTask implements Runnable, TextCallback {
    public final int taskType;
    public final Object payload;

    public RunnableTask(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                StringBuilder message = (StringBuilder) this.payload;
                // The accumulated message becomes a NullPointerException, thrown on whatever
                // thread runs this task.
                throw new NullPointerException(message.toString());
            }
            case 1: {
                Exception cause = (Exception) this.payload;
                // The payload exception is wrapped because run() cannot declare checked
                // exceptions.
                throw new RuntimeException(cause);
            }
            case 2: {
                ImagesPickerActivity activity = (ImagesPickerActivity) this.payload;
                // Shows the done button relabelled with the preview string; clicks go to
                // SettingClickListener3 mode 2.
                TextView tvDone = (TextView) activity.findViewById(R.id.tv_done);
                tvDone.setVisibility(View.VISIBLE);
                tvDone.setText(R.string.preview);
                tvDone.setOnClickListener(new SettingClickListener3(2));
                break;
            }
            case 3: {
                Runnable runnable = (Runnable) this.payload;
                ExecutorService threadExecutorService = AsyncRunner.cachedExecutor;
                // The Runnable runs synchronously on the current thread; nothing is submitted to
                // cachedExecutor.
                runnable.run();
                break;
            }
            default: {
                // Any taskType outside 0–3 lands here, so the payload must be a MentionEditText.
                MentionEditText input = (MentionEditText) this.payload;
                int selectionStart;
                String text = input.getText()
                        .toString();
                if (text != null) {
                    // The cursor goes after the last character; for example, text "abc" gives
                    // setSelection(3).
                    selectionStart = text.length();
                } else {
                    selectionStart = 0;
                }
                if (selectionStart >= 0) {
                    try {
                        input.setSelection(selectionStart);
                    } catch (IndexOutOfBoundsException e) {
                        selectionStart = HttpDate.ZERO;
                    }
                }
            }
        }
    }

    /**
     * The activation-code dialog (TaskRunner 12) hands on the typed code once CallbackTask 0 has
     * stored it with the user; the payload, the screen's login action, then runs.
     */
    @Override
    public final void onText(String code) {
        ((Runnable) this.payload).run();
    }
}
