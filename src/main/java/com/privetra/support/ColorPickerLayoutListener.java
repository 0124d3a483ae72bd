/*
 * Restores a ColorPickerView's saved colour and selector point once its first layout pass has
 * given it a measured size, or runs the view's default setup when it has no preference name. The
 * listener detaches itself first, so the restore runs once per registration before the selector
 * and pointer are moved.
 */
package com.privetra.support;

import android.graphics.Point;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.privetra.colorpicker.ColorPickerView;

public final class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final ColorPickerView pickerView;

   public ColorPickerLayoutListener(ColorPickerView pickerView) {
      this.pickerView = pickerView;
   }

   @Override
   public final void onGlobalLayout() {
      ColorPickerView view = this.pickerView;
      // Removed before anything else so that later layout passes do not re-run the restore and
      // move the selector again.
      view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      // Lets the picker draw outside its own bounds inside the parent.
      if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
         ((ViewGroup) view.getParent()).setClipChildren(false);
      }

      if (view.getPreferenceName() != null) {
         ColorPickerStore store = view.store;
         store.getClass();
         if (view.getPreferenceName() != null) {
            String preferenceName = view.getPreferenceName();
            view.setPureColor(store.getSavedColor(preferenceName));
            // The measured centre is the fallback point; for example, a 400 by 300 view defaults
            // to (200, 150) when no point is saved.
            Point center = new Point(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
            int x = store.getSavedPoint(preferenceName, center).x;
            int y = store.getSavedPoint(preferenceName, center).y;
            view.savedColor = store.getSavedColor(preferenceName);
            view.savedPoint = new Point(x, y);
            view.moveSelectorTo(x, y);
            // Re-applies the current colour with a false flag, then places the pointer at the
            // saved point.
            view.setColor(view.getColor(), false);
            view.setPointer(view.savedPoint);
         }

         int savedColor = store.getSavedColor(view.getPreferenceName());
         // For a colour wheel palette with a stored colour other than -1, a ColorPickerRunnable is
         // posted so it runs after the current layout work.
         if (view.paletteView.getDrawable() instanceof ColorWheelDrawable && savedColor != -1) {
            view.post(new ColorPickerRunnable(view, savedColor, 0));
         }
      } else {
         view.initDefault();
      }
   }
}
