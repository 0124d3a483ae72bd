package com.privetra.support;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetra.money.pay.PayOrder;
import com.privetra.net.result.Result;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One object for several small callbacks; kind picks the branch and fixes how target, arg1 and
 * arg2 are cast. Kind 0 ends a bitmap save, kind 1 carries an Alipay order to CallbackDispatcher,
 * 2 reads the colour in the middle of a camera frame, 3 shows the export brand text, 4 follows
 * the swatches checked in the colour grid and 6 follows the screen ring's colour.
 */
public final class ActionDispatcher implements Callback3, CheckCallback, DataLoader, IntCallback, TextCallback {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public ActionDispatcher(ViewGroup container, GradientRelativeLayout wrapper, ResultCallback callback) {
        this.kind = 0;
        this.target = container;
        this.arg1 = wrapper;
        this.arg2 = callback;
    }

    public ActionDispatcher(Activity activity, PayOrder payOrder, Result result) {
        this.kind = 1;
        this.target = payOrder;
        this.arg1 = activity;
        this.arg2 = result;
    }

    public ActionDispatcher(int kind, Object target, Object arg1, Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Kind 0: the save has finished, so the loading wrapper comes off before the result is passed
     * on.
     */
    @Override
    public final void onEvent(Object result) {
        GradientRelativeLayout.detach((ViewGroup) target, (GradientRelativeLayout) arg1);
        ((ResultCallback) arg2).onResult(result);
    }

    /**
     * Kind 2: the colour of the pixel in the middle of an NV21 preview frame.
     */
    @Override
    public final Object load() {
        CameraFocusController holder = (CameraFocusController) arg1;
        byte[] data = (byte[]) arg2;
        int width = holder.previewWidth;
        int height = holder.previewHeight;
        int x = width / 2;
        int y = height / 2;
        // NV21: a full-size Y plane, then interleaved V and U at half resolution.
        int luma = (data[y * width + x] & 0xff) - 16;
        int chroma = width * height + (y / 2) * width + (x & ~1);
        int v = (data[chroma] & 0xff) - 128;
        int u = (data[chroma + 1] & 0xff) - 128;
        if (luma < 0) {
            luma = 0;
        }
        int r = clamp(1.164f * luma + 1.596f * v);
        int g = clamp(1.164f * luma - 0.813f * v - 0.391f * u);
        int b = clamp(1.164f * luma + 2.018f * u);
        return Color.rgb(r, g, b);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * Kind 3: shows the brand text under the export preview; an empty text brings the edit hint
     * back.
     */
    @Override
    public final void onText(String text) {
        TextView tipsView = (TextView) arg2;
        tipsView.setText(TextUtils.isEmpty(text) ? (String) arg1 : text);
    }

    /**
     * Kind 4: a swatch of the colour grid was checked or unchecked. squareCount keeps the colour
     * checked last, which the confirm button copies, and the confirm button is enabled only while
     * something is checked.
     */
    @Override
    public final void onResult(Pair<Boolean, Integer> checkedColor) {
        ArrayList<Integer> selected = (ArrayList<Integer>) target;
        AtomicInteger squareCount = (AtomicInteger) arg1;
        View confirmView = (View) arg2;
        Integer color = checkedColor.second;
        if (checkedColor.first) {
            selected.add(color);
        } else {
            selected.remove(color);
        }
        squareCount.set(selected.isEmpty() ? 0 : selected.get(selected.size() - 1));
        confirmView.setEnabled(!selected.isEmpty());
    }

    /**
     * Kind 6: the ring reports the colour under its centre on every redraw. colorNumber is what
     * the copy button copies, and colorInt, which starts at hot pink, follows the ring too.
     */
    @Override
    public final void onResult(int color) {
        ((AtomicInteger) arg1).set(color);
        ((AtomicInteger) arg2).set(color);
    }
}
