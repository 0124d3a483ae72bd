/*
 * Holds one draggable thumb's state: its colours, radius, centre point, touch time and touch or
 * selection flags. It also builds the square bounding that circle.
 */
package com.privetra.support;

import android.graphics.RectF;

import com.privetra.account.AppHelper;

public final class MultiSeekThumb {
    public final int initialIndex;
    public final int shadowColor;
    public int color;

    public int radius;
    public int curX;
    public int curY;
    public long time;
    public boolean isTouch;
    public boolean isSelect;
    public final RectF rectF = new RectF();// rectF 用于填充矩形区域

    public MultiSeekThumb(int color, int index) {
        this.color = color;

        // The shadow colour is derived once from the colour passed in, so later changes to color
        // do not update it.
        this.shadowColor = AppHelper.tintColor(0.8f, color);// 色彩返回阴影色
        this.initialIndex = index;
    }

    /**
     * Returns the same RectF each time, so a caller keeping the result sees it change on the next
     * call. Example: centre 50,40 with radius 10 gives 40,30,60,50.
     */
    public RectF computeRect(){
        //curX, curY 为中心点
        rectF.set(curX - radius, curY - radius, curX + radius,curY + radius);
        return rectF;
    }

    @Override
    public String toString() {
        return "MultiSeekThumb{" +
                "initialIndex=" + initialIndex +
                ", shadowColor=" + shadowColor +
                ", color=" + color +
                ", radius=" + radius +
                ", curX=" + curX +
                ", curY=" + curY +
                ", time=" + time +
                ", isTouch=" + isTouch +
                ", isSelect=" + isSelect +
                ", rectF=" + rectF +
                '}';
    }
}
