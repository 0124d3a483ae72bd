/*
 * Draws a set of meteors on a full-screen canvas. addStar creates a FloatBounds at a random spot
 * in the upper half of the screen and derives its tail, core and glow sizes from one random size.
 * onDraw paints each stored meteor as a gradient-filled triangular tail plus three stacked
 * circles. The four paints are built once in the constructor and shared by every meteor, while
 * starPath is reset and refilled for each meteor. Nothing is drawn while updateTimer is null.
 */
package com.privetra.money.setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.privetra.support.DisplayUtils;
import com.privetra.support.FloatBounds;

import java.util.ArrayList;
import java.util.Timer;

//流星屑
public class StarView extends View {
    /**
     * 流星尾形状
     */
    public final Path starPath = new Path();
    /**
     * 流星混合颜色断点
     */
    public final float[] gradientStops = {
            0.0F, 1.0F
    };
    /**
     * 屏幕宽
     */
    public final int w = DisplayUtils.screenWidth;
    /**
     * 屏幕高
     */
    public final int h = DisplayUtils.screenHeight;
    /**
     * 流星的集合
     */
    public final ArrayList<FloatBounds> meteorList = new ArrayList<>();


    /**
     * Only checked for null in onDraw; drawing is skipped until it is set.
     */
    public Timer updateTimer;
    public Paint outerGlowPaint;
    public Paint corePaint;
    public Paint trailPaint;
    public Paint innerGlowPaint;


    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        //流星尾巴画笔
        trailPaint = new Paint();
        trailPaint.setAntiAlias(true);

        //流星本体
        corePaint = new Paint();
        corePaint.setStyle(Paint.Style.FILL);
        corePaint.setAntiAlias(true);
        corePaint.setColor(Color.WHITE);

        //光晕
        outerGlowPaint = new Paint();
        outerGlowPaint.setStyle(Paint.Style.FILL);
        outerGlowPaint.setAntiAlias(true);
        outerGlowPaint.setColor(Color.argb(100, 255, 255, 255));

        //外部的光晕
        innerGlowPaint = new Paint();
        innerGlowPaint.setStyle(Paint.Style.FILL);
        innerGlowPaint.setAntiAlias(true);
        innerGlowPaint.setColor(Color.argb(30, 255, 255, 255));
    }

    private FloatBounds getRandomPositionBean() {
        FloatBounds meteor = new FloatBounds();
        meteor.x = (float) (Math.random() * (double) w);
        // h / 2 is integer division, so y lies in [0, h/2) while x lies in [0, w).
        meteor.y = (float) (Math.random() * (double) (h / 2));
        return meteor;
    }


    /**
     * 新增一个流星
     */
    public final void addStar() {
        FloatBounds meteor = getRandomPositionBean();

        meteor.direction = 2;

        //流星大小
        meteor.size = (float) (Math.random() * (double) DisplayUtils.dpToPx(2) + 1.0D);

        //尾巴宽度和长度随大小的平方根变化
        meteor.tailWidth = (float) Math.sqrt(meteor.size) * 3.0F;
        // size lies in [1, dpToPx(2) + 1). For size 2, tailWidth is about 4.24 and tailLength
        // about 5.66, and the lines below give coreRadius 2.6, glowRadius 6 and haloRadius 9.6.
        meteor.tailLength = (float) Math.sqrt(meteor.size) * 4.0F;


        //流星本体半径为大小的1.3倍
        meteor.coreRadius = 0.3F * meteor.size + meteor.size;
        //光晕半径为大小的3倍
        meteor.glowRadius = 2F * meteor.size + meteor.size;
        //最外层光晕比光晕半径大60%
        meteor.haloRadius = meteor.glowRadius + 0.6F * meteor.glowRadius;
        //流星颜色选用十六进制数值计算，其中第一位是透明度 ff - 最亮  00 - 全透明
        meteor.color = 0xFFFFFFFF;

        // addStar does not call invalidate, so the new meteor first shows on the next onDraw.
        meteorList.add(meteor);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (updateTimer == null) {
            return;
        }

        for (int i = 0; i < meteorList.size(); i++) {
            FloatBounds meteor = meteorList.get(i);

            //获取流星坐标
            float meteorX = meteor.x;
            float meteorY = meteor.y;

            // A and B sit at distance size from the centre along the constant angle 340 given to
            // cos and sin, which take radians; together they form the short base of the tail.
            float meteorPointAX = (float) (Math.cos(340) * meteor.size + (double) meteorX);
            float meteorPointAY = (float) (Math.sin(340) * meteor.size + (double) meteorY);


            //C 点为流星尾巴终点
            float meteorPointCX = (float) ((double) meteorX - Math.sin(340) * (double) (0.3F * meteorX + 10.0F * meteor.size));
            // C is pushed out by 0.3 * x + 10 * size, so meteors further right get longer tails.
            // For x = 100 and size = 2 the offset is 50 px before it is scaled by sin and cos of
            // 340.
            float meteorPointCY = (float) ((double) meteorY - Math.cos(340) * (double) (0.3F * meteorX + 10.0F * meteor.size));


            starPath.reset();
            //A 点
            starPath.moveTo(meteorPointAX, (float) ((double) meteorY - Math.sin(340) * meteor.size));
            //B 点
            starPath.lineTo((float) ((double) meteorX - Math.cos(340) * meteor.size), meteorPointAY);
            //C 点
            starPath.lineTo(meteorPointCX, meteorPointCY);
            //回到 A 点
            starPath.lineTo(meteorPointAX, (float) ((double) meteorY - Math.sin(340) * meteor.size));

            starPath.close();

            // The gradient runs from C to the centre, going from colour 0 (fully transparent) at
            // stop 0 to meteor.color at stop 1. The tail therefore fades out toward its end, and
            // CLAMP keeps the end colours beyond that segment. A new gradient is allocated for
            // each meteor on every draw.
            LinearGradient gradient1 = new LinearGradient(meteorPointCX, meteorPointCY, meteorX, meteorY, new int[]{
                    00, meteor.color
            }, gradientStops, Shader.TileMode.CLAMP);
            trailPaint.setShader(gradient1);


            // Circles go from largest and faintest (haloRadius, alpha 30) through glowRadius
            // (alpha 100) to the opaque white core. Each smaller circle paints over the larger
            // one.
            canvas.drawPath(starPath, trailPaint);
            canvas.drawCircle(meteor.x, meteor.y, meteor.haloRadius, innerGlowPaint);
            canvas.drawCircle(meteor.x, meteor.y, meteor.glowRadius, outerGlowPaint);
            canvas.drawCircle(meteor.x, meteor.y, meteor.coreRadius, corePaint);
        }

    }


}
