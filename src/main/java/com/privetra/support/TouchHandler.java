/*
 * Declares press and release callbacks for touches, each given the point, a time and a GjHolder.
 */
package com.privetra.support;

import android.graphics.Point;
import android.view.View;

//触摸事件处理
public interface TouchHandler {
    void onPress(View view, Point point, long time, GjHolder info);

    void onRelease(TargetAnimator target, Point point, long time, GjHolder info);
}
