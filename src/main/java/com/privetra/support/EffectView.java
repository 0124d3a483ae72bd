/*
 * Overlay view that draws shatter effects, each driven by an EffectAnimator held in animators. An
 * animator in mode 1 grows twelve sketch paths and their outlines with its animated fraction. Past
 * 0.8 it is retimed into mode 2, which hides the target and runs the guide callback's tasks, then
 * lets particle bitmaps fall until none is left on screen. It then moves to mode 3 and calls
 * notifyViewClicked. Mode 0 reveals the particles one by one. callback is cast to GuideCallback
 * without a check, so it must be one.
 */
package com.privetra.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.LinkedList;
import java.util.ListIterator;

public final class EffectView extends View {
  public EffectView(Context context) {
    super(context, null, 0);
    // Drawing goes through a hardware layer. The check skips setLayerType when that layer type is
    // already in place.
    if (LAYER_TYPE_HARDWARE != getLayerType()) setLayerType(LAYER_TYPE_HARDWARE, null);

    enabled = true;
    viewMap = new ArrayMap<>();
    animators = new LinkedList<>();
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int width = metrics.widthPixels;
    // Stores the screen height in the static DisplayUtils.screenHeight, which mode 2 uses to turn
    // fall distance into pixels.
    DisplayUtils.screenHeight = metrics.heightPixels;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    GuideCallback guideCallback;
    // Walking from the tail paints the most recently added animator first, so earlier ones end up
    // drawn on top.
    ListIterator<EffectAnimator> iterator = animators.listIterator(animators.size()); // 逆向遍历
    while (iterator.hasPrevious()) {
      EffectAnimator animator = iterator.previous();
      // An animator that has not started gets no drawing and no invalidate call in this pass.
      if (!animator.isStarted()) continue;
      float fraction = animator.getAnimatedFraction();
      int mode = animator.mode;
      View target = animator.target;
      EffectView explodeView = animator.owner;
      if (mode == 1) { // 主体
        canvas.save(); // 保存
        canvas.translate(animator.center.x, animator.center.y); // 移动坐标系为画布中心
        // 共 12 段路径。
        for (int i = 0; i < 12; i++) {
          // 绘制裁剪后的填充图片。
          animator.paint.setStyle(Paint.Style.FILL);
          animator.path.reset();

          // Get its length.
          animator.measure.setPath(animator.sketchPaths[i], false);
          float length = animator.measure.getLength();

          // Calculate the path length.
          float currentLength = StringUtil.lerp(length, animator.sketchPaths[i].lastSegment, fraction, animator.sketchPaths[i].lastSegment);
          // Caps the segment at the measured length so getSegment never asks for more than the
          // path holds.
          if (currentLength > length) currentLength = length;
          animator.measure.getSegment(0, currentLength, animator.path, false);
          // 解决 startWithMoveTo 默认为 false 时,setLastPoint的警告问题。
          animator.path.rLineTo(0, 0);

          // 根据分段路径的长度，以及path, paint, 绘制图片。
          canvas.drawPath(animator.path, animator.paint);

          // 绘画轮廓动画。（后半段绘制）
          if (animator.hasOutline && animator.outlinePaths[i] != null && fraction > 0.1) {
            // The outline starts at fraction 0.1 and reaches full width at 0.6. For example,
            // fraction 0.35 gives alpha (0.35 - 0.1) * 2 = 0.5, which is half the stored stroke
            // width. Above 0.6, alpha is clamped to 1.
            float alpha = (fraction - 0.1f) * 2;
            animator.paint.setStyle(Paint.Style.STROKE);
            if (alpha > 1.0f) alpha = 1.0f;
            animator.paint.setStrokeWidth(animator.strokeWidths[i] * alpha);
            canvas.drawPath(animator.outlinePaths[i], animator.paint);
          }
        }

        // 进度超过 0.8 时切换到粒子阶段。
        if (fraction > 0.8 && animator.autoEnd) {
          // Reuses the same animator for the particle phase, with linear interpolation and a new
          // duration taken from settings.timeoutMs.
          animator.running = false;
          if (animator.mode == 1) {
            animator.setInterpolator(new LinearInterpolator());
            animator.mode = 2;
            animator.setDuration(animator.settings.timeoutMs);

            // 设置粉碎的内容不可见。
            target.setVisibility(View.INVISIBLE);
            // Runs the guide callback's fourth and sixth tasks synchronously. It then posts a
            // TaskDispatcher for the target at the front of the handler queue, so it runs ahead of
            // other pending messages.
            if (explodeView.callback != null) {
              guideCallback = (GuideCallback) explodeView.callback;
              guideCallback.fourth.run();
              guideCallback.sixth.run();

              TaskDispatcher argument = new TaskDispatcher(2, target);
              guideCallback.handler.postAtFrontOfQueue(argument);
            }
          }
        }
        canvas.restore(); // 恢复
      } else if (mode == 2) { // 粒子
        int alive = animator.particles.length; // 总存活粒子
        for (Particle particle : animator.particles) {
          if (particle.bitmap != null) {
            // Fall distance grows with the square of fraction. At fraction 1 it is 1.1226² * 8 *
            // scale ≈ 10.08 * scale. One unit of distance equals a tenth of the screen height, and
            // the result is added to startY.
            float distance = (float) Math.pow(1.1226f * fraction, 2.0) * 8 * particle.scale;
            float derivation = distance * DisplayUtils.screenHeight / 10.0f + particle.startY;

            particle.transform.reset();
            // The rotation also grows quadratically and reaches spin full turns at fraction 1. It
            // pivots on offsetX and offsetY before the translation moves the particle into place.
            particle.transform.setRotate(particle.spin * (fraction * fraction) * 360, particle.offsetX, particle.offsetY);
            particle.transform.postTranslate(particle.startX, derivation);
            // A particle is drawn only while its y stays at or below its size field. Past that
            // point, or with no bitmap, it counts as gone.
            if (derivation <= particle.size) {
              canvas.drawBitmap(particle.bitmap, particle.transform, null);
              continue;
            }
          }
          // 如果没有绘画，或者已经超出范围，不再计入存活。
          --alive;
        }

        // all the particles have been draw over. go on loop
        if (0 == alive) {
          // Mode 3 matches no branch, so the animator stops drawing. Later frames never re-enter
          // mode 2, so notifyViewClicked fires once per animator.
          animator.mode = 3; // 粒子飞完成
          explodeView.notifyViewClicked(target);
        }
      } else if (mode == 0) {
        // Reveals particles step by step. With 20 particles, each 0.05 of fraction adds one:
        // fraction 0.32 gives portions 6 and draws indices 0 to 6. The length bound protects
        // fraction 1, which would give index 20.
        int portions = (int) (fraction / (1f / animator.particles.length)); //每一块小的时间粒度
        for (int i = 0; i <= portions && i < animator.particles.length; i++) {
          Particle particle = animator.particles[i];
          if (particle.bitmap == null) continue;
          canvas.drawBitmap(particle.bitmap, particle.transform, null);
        }
      }

      // 重新绘制
      explodeView.invalidate();
    }
  }

  public final void notifyViewClicked(View view) {
    if (callback != null) {
      int d;
      GuideCallback guideCallback = (GuideCallback) callback;
      // The fifth task (fireworks) runs only for the view with this id; the follow-up task is
      // posted for every view.
      if ((d = view.getId()) == R.id.content_bg) {
        guideCallback.fifth.run();
      }
      // Posted at the front of the queue for every view, after the optional fifth task, using the
      // guide callback's activity and effect.
      TaskRunner action = new TaskRunner(2, guideCallback.activity, guideCallback.effect);
      guideCallback.handler.postAtFrontOfQueue(action);
    }
  }

  /**
   * 设置动画侦听器
   *
   * @param listener 图像状态回调接口
   */
  public void setCallback(AbstractStub listener) {
    this.callback = listener;
  }

  public void setEnable(boolean enable) {
    this.enabled = enable;
  }

  public static final int defaultValue = 0;

  // for explode animation（一个view的一个动画）
  public final LinkedList<EffectAnimator> animators;
  // for record exploded views
  public final ArrayMap<View, EffectAnimator> viewMap;

  /**
   * Both onDraw and notifyViewClicked cast this to GuideCallback without a check.
   */
  public AbstractStub callback;
  public boolean enabled;
}
