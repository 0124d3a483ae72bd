package com.privetra.support;

import android.content.res.TypedArray;


/**
 * Shimmer builder that also reads two colour attributes. Index 2 keeps the current alpha, while
 * index 12 is taken whole.
 */
public final class ShimmerAttrBuilder extends ShimmerBuilderBase {
   public ShimmerAttrBuilder() {
      super(0);
      ((PaintStyle)I_2).amp = false;
   }

   @Override
   public final ShimmerBuilderBase Il() {
      return this;
   }

   @Override
   public final ShimmerBuilderBase l(TypedArray attributes) {
      super.l(attributes);
      if (attributes.hasValue(2)) {
         PaintStyle style = (PaintStyle)I_2;
         // Take the RGB part from the attribute and keep the current alpha
         style.dx = attributes.getColor(2, style.dx) & 0xFFFFFF | style.dx & -16777216;
      }

      if (attributes.hasValue(12)) {
         PaintStyle style = (PaintStyle)I_2;
         style.shadeColors = attributes.getColor(12, style.shadeColors);
      }

      return this;
   }
}
