package com.privetra.support;

import com.privetra.colors.more.create.CreateActivity;
import com.privetra.colors.more.create.block.BlockView;
import com.privetra.net.result.Result;

/**
 * Passes results on to a screen or an account; which one depends on the constructor.
 * With a CreateActivity it follows the editor's colour-stop bar: a moved stop moves the same
 * colour in the gradient and block previews, and a stop tapped while the bar is locked copies its
 * colour. With a UserAccount it receives the server's answer to the unbind request; the account
 * is already logged out locally, so only a failure code is handled.
 */
public final class PickerBridge implements ColorChangeListener, ResultCallback, MessageErrorListener {
    public final CreateActivity activity;
    public final UserAccount account;

    public PickerBridge(CreateActivity activity) {
        this.activity = activity;
        this.account = null;
    }

    public PickerBridge(UserAccount account) {
        this.activity = null;
        this.account = account;
    }

    @Override
    public final void onProgress(float position, int color) {
        activity.gradualView.setStopPosition(position, color);
        BlockView blockView = activity.blockView;
        for (ResizeParams block : blockView.blocks) {
            // A block keeps its colour in height and its place in scale.
            if (block.height == color) {
                block.scale = position;
                blockView.updateWeights();
                break;
            }
        }
    }

    @Override
    public final void onIndexChanged(int color) {
        AppUtils.copyColorValue(color);
    }

    /**
     * Dragging needs no preparation; each move arrives through onProgress.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object result) {
        onMessage(String.valueOf(result));
    }

    @Override
    public final void onMessage(String message) {
        Result result = EventBuilder.gson.fromJson(message, Result.class);
        if (result != null && result.getCode() != 0) {
            BytesUtils.handleErrorCode(result.getCode());
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        Toaster.showShortToast(throwable.toString());
    }
}
